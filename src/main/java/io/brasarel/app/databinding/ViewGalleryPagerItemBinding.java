/*
 * Binds the view_gallery_pager_item layout: a ConstraintLayout root with two ImageViews, two
 * TextViews and a plain View. inflate builds the tree from the layout and passes it to bind, which
 * resolves the five children by id in declaration order. It returns a binding only when all five
 * are found. A missing child ends the lookups and throws a NullPointerException carrying that
 * child's resource name.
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

import io.brasarel.app.AppResources;

public final class ViewGalleryPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView galleryCopyright;

  @NonNull
  public final TextView galleryCountLabel;

  /**
   * Typed as plain View, so the lookup accepts a view of any class with this id and no cast can
   * fail for it.
   */
  @NonNull
  public final View galleryCountShadow;

  @NonNull
  public final ImageView image;

  private ViewGalleryPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull TextView galleryCopyright,
      @NonNull TextView galleryCountLabel, @NonNull View galleryCountShadow,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.background = background;
    this.galleryCopyright = galleryCopyright;
    this.galleryCountLabel = galleryCountLabel;
    this.galleryCountShadow = galleryCountShadow;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_gallery_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryPagerItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Each id is set before its lookup. For example, if background and galleryCopyright are found
    // but galleryCountLabel is absent, id stays at galleryCountLabel when the block breaks, and
    // galleryCountShadow and image are not searched.
    missingId: {
      id = AppResources.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = AppResources.id.galleryCopyright;
      TextView galleryCopyright = ViewBindings.findChildViewById(rootView, id);
      if (galleryCopyright == null) {
        break missingId;
      }

      id = AppResources.id.galleryCountLabel;
      TextView galleryCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (galleryCountLabel == null) {
        break missingId;
      }

      id = AppResources.id.galleryCountShadow;
      View galleryCountShadow = ViewBindings.findChildViewById(rootView, id);
      if (galleryCountShadow == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ViewGalleryPagerItemBinding((ConstraintLayout) rootView, background,
          galleryCopyright, galleryCountLabel, galleryCountShadow, image);
    }
    // getResourceName returns the full name in package:type/entry form, and that name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
