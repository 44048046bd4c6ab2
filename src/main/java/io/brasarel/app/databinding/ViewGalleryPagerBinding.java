/*
 * Binds the view_gallery_pager layout: a ConstraintLayout root with a caption TextView, a
 * TabLayout and a ViewPager2. inflate builds the tree and passes it to bind, which looks up the
 * three children by id and exposes the root a second time as galleryPagerRoot. Any absent child
 * ends in a NullPointerException naming it.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.brasarel.app.AppResources;

public final class ViewGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * This is the same object as getRoot(), because bind sets both from rootView.
   */
  @NonNull
  public final ConstraintLayout galleryPagerRoot;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager2 pager;

  private ViewGalleryPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull ConstraintLayout galleryPagerRoot, @NonNull TabLayout indicator,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.caption = caption;
    this.galleryPagerRoot = galleryPagerRoot;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Lookups run caption, indicator, pager, and each sets id first. If only pager is missing, the
    // break leaves id at the pager id and the message names pager.
    missingId: {
      id = AppResources.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // There is no lookup here: the root itself fills galleryPagerRoot, so id keeps the caption
      // id and no missing-view check applies. A root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout galleryPagerRoot = (ConstraintLayout) rootView;

      id = AppResources.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = AppResources.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewGalleryPagerBinding((ConstraintLayout) rootView, caption, galleryPagerRoot,
          indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
