/*
 * Binds the list_item_card_gallery layout, a ConstraintLayout whose root doubles as galleryVhRoot.
 * It exposes eight children looked up by ID, two of them included layouts wrapped in nested
 * bindings. bind works through the lookups in a fixed order and casts the root between the barrier
 * lookup and the gallery lookup. It stops at the first missing child with a NullPointerException
 * naming that resource, and the inflate overloads only build the view tree and delegate to bind.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class ListItemCardGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper, not visible content, yet it is required like any other child, so
   * taking it out of the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrierSource;

  @NonNull
  public final ConstraintLayout galleryVhRoot;

  /**
   * Nested binding for the included gallery layout; that layout's children are reached through it,
   * not through this class.
   */
  @NonNull
  public final IncludeGalleryBinding galleryView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView iconPinned;

  @NonNull
  public final TextView iconPinnedDot;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView translate;

  /**
   * Nested binding for the included user header layout, built only after every other lookup has
   * succeeded.
   */
  @NonNull
  public final IncludeUserHeaderBinding userView;

  private ListItemCardGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSource, @NonNull ConstraintLayout galleryVhRoot,
      @NonNull IncludeGalleryBinding galleryView, @NonNull TextView headline,
      @NonNull ImageView iconPinned, @NonNull TextView iconPinnedDot, @NonNull TextView source,
      @NonNull TextView translate, @NonNull IncludeUserHeaderBinding userView) {
    this.rootView = rootView;
    this.barrierSource = barrierSource;
    this.galleryVhRoot = galleryVhRoot;
    this.galleryView = galleryView;
    this.headline = headline;
    this.iconPinned = iconPinned;
    this.iconPinnedDot = iconPinnedDot;
    this.source = source;
    this.translate = translate;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent by hand; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.list_item_card_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.barrier_source;
      Barrier barrierSource = ViewBindings.findChildViewById(rootView, id);
      if (barrierSource == null) {
        break missingId;
      }

      // The cast runs after the barrier lookup, so a layout missing barrier_source reports that ID
      // even if the root type is also wrong.
      ConstraintLayout galleryVhRoot = (ConstraintLayout) rootView;

      id = AppResources.id.galleryView;
      View galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }
      IncludeGalleryBinding binding_galleryView = IncludeGalleryBinding.bind(galleryView);

      id = AppResources.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = AppResources.id.icon_pinned;
      ImageView iconPinned = ViewBindings.findChildViewById(rootView, id);
      if (iconPinned == null) {
        break missingId;
      }

      id = AppResources.id.icon_pinned_dot;
      TextView iconPinnedDot = ViewBindings.findChildViewById(rootView, id);
      if (iconPinnedDot == null) {
        break missingId;
      }

      // IDs such as source also appear in other layouts, but the lookup searches only under this
      // rootView, so they do not collide.
      id = AppResources.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = AppResources.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = AppResources.id.userView;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      IncludeUserHeaderBinding binding_userView = IncludeUserHeaderBinding.bind(userView);

      // galleryVhRoot and the first argument are the same object, both cast from rootView.
      return new ListItemCardGalleryBinding((ConstraintLayout) rootView, barrierSource,
          galleryVhRoot, binding_galleryView, headline, iconPinned, iconPinnedDot, source,
          translate, binding_userView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
