/*
 * Gives typed access to the rt_embedded_link layout: a ConstraintLayout root holding four text
 * views (descriptio, link, source, title) and two image views (icon, preview). Both inflate
 * overloads build the view tree and pass it to bind, which finds each child by ID and hands them
 * to the private constructor. bind can also wrap a view inflated elsewhere.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.R;

public final class RtEmbeddedLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptio;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView link;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  private RtEmbeddedLinkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descriptio,
      @NonNull ImageView icon, @NonNull TextView link, @NonNull ImageView preview,
      @NonNull TextView source, @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptio = descriptio;
    this.icon = icon;
    this.link = link;
    this.preview = preview;
    this.source = source;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtEmbeddedLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtEmbeddedLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. The attaching is
    // done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_embedded_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the six IDs up in declaration order and stops at the first one that is absent, so only
   * one missing ID is reported even if several are gone. On success the root is cast to
   * ConstraintLayout.
   */
  @NonNull
  public static RtEmbeddedLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the ID that failed; for example, a
    // layout lacking preview leaves id equal to R.id.preview.
    missingId: {
      id = R.id.descriptio;
      TextView descriptio = ViewBindings.findChildViewById(rootView, id);
      if (descriptio == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RtEmbeddedLinkBinding((ConstraintLayout) rootView, descriptio, icon, link,
          preview, source, title);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
