/*
 * Binds a gallery viewer layout with a CoordinatorLayout root to ten children. These are a
 * constraint barrier, a bottom bar, the caption container and overlay, a ViewPager2, a progress
 * bar, a toolbar and three text views. inflate inflates the layout detached and calls bind. bind
 * checks the children strictly in declaration order and throws a NullPointerException naming the
 * first id not found. Every field of a returned binding is therefore non-null.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.views.PostBottomBar;

public final class FragmentGalleryViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A Barrier is a constraint helper, but it is still resolved by id and required like every other
   * child.
   */
  @NonNull
  public final Barrier barrier3;

  /**
   * Field and id both use the spelling bottobBar, so renaming one without the other breaks the
   * lookup.
   */
  @NonNull
  public final PostBottomBar bottobBar;

  @NonNull
  public final ConstraintLayout caption;

  @NonNull
  public final ViewPager2 galleryPager;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvPosition;

  private FragmentGalleryViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier3, @NonNull PostBottomBar bottobBar,
      @NonNull ConstraintLayout caption, @NonNull ViewPager2 galleryPager,
      @NonNull ConstraintLayout overlay, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull TextView tvCaption, @NonNull TextView tvCopyright, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.barrier3 = barrier3;
    this.bottobBar = bottobBar;
    this.caption = caption;
    this.galleryPager = galleryPager;
    this.overlay = overlay;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvCaption = tvCaption;
    this.tvCopyright = tvCopyright;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params during inflation. Attaching is done by hand afterwards
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.fragment_gallery_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryViewerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each step overwrites id before its lookup, so after a break id is the failing one. For
    // example, with the first nine children present and tvPosition absent, nine lookups pass and
    // the thrown message ends with tvPosition's resource name.
    missingId: {
      id = AppResources.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = AppResources.id.bottobBar;
      PostBottomBar bottobBar = ViewBindings.findChildViewById(rootView, id);
      if (bottobBar == null) {
        break missingId;
      }

      id = AppResources.id.caption;
      ConstraintLayout caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = AppResources.id.galleryPager;
      ViewPager2 galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      id = AppResources.id.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tvCaption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = AppResources.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = AppResources.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all ten lookups succeed, so a root of another
      // type is reported as ClassCastException only when every child exists.
      return new FragmentGalleryViewerBinding((CoordinatorLayout) rootView, barrier3, bottobBar,
          caption, galleryPager, overlay, progress, toolbar, tvCaption, tvCopyright, tvPosition);
    }
    // getResourceName returns the full name, in the form package:id/name, not the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
