/*
 * Gives typed access to the rt_gallery layout: a ConstraintLayout root with a caption text view, a
 * ViewPager2 of images, a TabLayout indicator, and next and prev image views. The inflate
 * overloads create the tree and delegate to bind, which resolves all five children by ID before
 * the private constructor stores them as final fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.brasarel.app.R;

public final class RtGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ViewPager2 images;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  private RtGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull ViewPager2 images, @NonNull TabLayout indicator, @NonNull ImageView next,
      @NonNull ImageView prev) {
    this.rootView = rootView;
    this.caption = caption;
    this.images = images;
    this.indicator = indicator;
    this.next = next;
    this.prev = prev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is caption, images, indicator, next, prev, and the first absent ID ends the
   * search; if both next and prev are missing, only next is named in the exception.
   */
  @NonNull
  public static RtGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each id assignment comes before its lookup, so a break leaves the failed ID in id for the
    // message built after the block.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.images;
      ViewPager2 images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      // The cast requires the rt_gallery root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new RtGalleryBinding((ConstraintLayout) rootView, caption, images, indicator, next,
          prev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
