/*
 * Binds the user profile screen to typed fields; here the root is a VeilLayout, and the
 * CoordinatorLayout sits inside it. inflate creates the tree and passes its root to bind. bind
 * resolves each required descendant by resource id in a fixed order. It returns a fully populated
 * instance when every one is found, and otherwise throws an exception naming the first id it could
 * not find. Fields are final and assigned once in the private constructor.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.skydoves.androidveil.VeilLayout;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileView;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind passes the same object in as
   * framelayout.
   */
  @NonNull
  private final VeilLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout collapsingToolbarContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Typed as a plain View, so callers get only View methods from it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout dividerContainer;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView emptyViewText;

  /**
   * Not found by id: bind casts the root view and stores it here, so this field and getRoot refer
   * to one VeilLayout.
   */
  @NonNull
  public final VeilLayout framelayout;

  @NonNull
  public final ComposeView postTabs;

  @NonNull
  public final RecyclerView posts;

  @NonNull
  public final ProfileView profileView;

  /**
   * Here the CoordinatorLayout is a descendant located by its screen_root id, not the root itself
   * as in the profile binding.
   */
  @NonNull
  public final CoordinatorLayout screenRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout userPosts;

  private FragmentUserProfileBinding(@NonNull VeilLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout collapsingToolbarContent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View divider,
      @NonNull FrameLayout dividerContainer, @NonNull ConstraintLayout emptyView,
      @NonNull TextView emptyViewText, @NonNull VeilLayout framelayout,
      @NonNull ComposeView postTabs, @NonNull RecyclerView posts, @NonNull ProfileView profileView,
      @NonNull CoordinatorLayout screenRoot, @NonNull Toolbar toolbar,
      @NonNull FrameLayout userPosts) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarContent = collapsingToolbarContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.divider = divider;
    this.dividerContainer = dividerContainer;
    this.emptyView = emptyView;
    this.emptyViewText = emptyViewText;
    this.framelayout = framelayout;
    this.postTabs = postTabs;
    this.posts = posts;
    this.profileView = profileView;
    this.screenRoot = screenRoot;
    this.toolbar = toolbar;
    this.userPosts = userPosts;
  }

  @Override
  @NonNull
  public VeilLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params, and the caller attaches it to
    // a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the returned view is always the VeilLayout
    // that bind expects. When attachToParent is true, it is added to parent explicitly, which then
    // must not be null.
    View root = inflater.inflate(AppResources.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed. For
    // example, if empty_view_text is absent, id holds empty_view_text when control leaves the
    // block, and the later lookups never run.
    missingId: {
      id = AppResources.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = AppResources.id.collapsing_toolbar_content;
      LinearLayout collapsingToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarContent == null) {
        break missingId;
      }

      id = AppResources.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.divider_container;
      FrameLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = AppResources.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = AppResources.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, since descendant lookup cannot return
      // it. A root of any other type throws ClassCastException here.
      VeilLayout framelayout = (VeilLayout) rootView;

      id = AppResources.id.post_tabs;
      ComposeView postTabs = ViewBindings.findChildViewById(rootView, id);
      if (postTabs == null) {
        break missingId;
      }

      id = AppResources.id.posts;
      RecyclerView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = AppResources.id.profile_view;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      // This lookup needs the screen_root id on a descendant of the VeilLayout; without it, bind
      // throws, naming screen_root.
      id = AppResources.id.screen_root;
      CoordinatorLayout screenRoot = ViewBindings.findChildViewById(rootView, id);
      if (screenRoot == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.user_posts;
      FrameLayout userPosts = ViewBindings.findChildViewById(rootView, id);
      if (userPosts == null) {
        break missingId;
      }

      // Only reached after all thirteen id lookups succeed, so every constructor argument is
      // non-null.
      return new FragmentUserProfileBinding((VeilLayout) rootView, appBarLayout,
          collapsingToolbarContent, collapsingToolbarLayout, divider, dividerContainer, emptyView,
          emptyViewText, framelayout, postTabs, posts, profileView, screenRoot, toolbar, userPosts);
    }
    // getResourceName turns the id left by the last lookup into its full package:type/entry name,
    // which appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
