/*
 * Binds the views of the li_horizontal_post layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up nine required children by ID in field order and wraps the included preview in its
 * own binding. The first missing child stops binding with a NullPointerException that names its
 * resource.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class LiHorizontalPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView playIcon;

  /**
   * Wraps the included preview layout, so that layout's own children are reached through this
   * nested binding.
   */
  @NonNull
  public final BlockMediaPreviewBinding preview;

  @NonNull
  public final View previewBarrier;

  @NonNull
  public final TextView published;

  @NonNull
  public final TextView source;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private LiHorizontalPostBinding(@NonNull CardView rootView,
      @NonNull ImageView playIcon, @NonNull BlockMediaPreviewBinding preview,
      @NonNull View previewBarrier, @NonNull TextView published, @NonNull TextView source,
      @NonNull ImageView sourceIcon, @NonNull TextView tags, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.preview = preview;
    this.previewBarrier = previewBarrier;
    this.published = published;
    this.source = source;
    this.sourceIcon = sourceIcon;
    this.tags = tags;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiHorizontalPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiHorizontalPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent still supplies layout params but the root is added
    // by hand below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.li_horizontal_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiHorizontalPostBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing; if
    // playIcon is found but preview is not, id is still AppResources.id.preview when the error is
    // built.
    int id;
    // Each failed lookup breaks to the error path after this block, and only full success returns
    // from inside it.
    missingId: {
      id = AppResources.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      BlockMediaPreviewBinding binding_preview = BlockMediaPreviewBinding.bind(preview);

      id = AppResources.id.preview_barrier;
      View previewBarrier = ViewBindings.findChildViewById(rootView, id);
      if (previewBarrier == null) {
        break missingId;
      }

      id = AppResources.id.published;
      TextView published = ViewBindings.findChildViewById(rootView, id);
      if (published == null) {
        break missingId;
      }

      id = AppResources.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = AppResources.id.sourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = AppResources.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = AppResources.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new LiHorizontalPostBinding((CardView) rootView, playIcon, binding_preview,
          previewBarrier, published, source, sourceIcon, tags, text, title);
    }
    // Turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
