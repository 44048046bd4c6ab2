/*
 * Wraps the profile screen layout so callers get typed, non-null references to its views instead
 * of looking each one up themselves. The inflate overloads build the view tree and hand its root
 * to bind. bind finds each required child by resource id, stops at the first one that is absent,
 * and either returns a fully populated instance or throws an exception naming the missing id.
 * Every field is final and set once in the private constructor, so an instance holds exactly the
 * views found when bind ran.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot; bind passes the same object in as
   * screenRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout appBarContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The included sub-layout is held as its own binding, not as a plain view, so its children are
   * reached through this object.
   */
  @NonNull
  public final ViewDemoUserProfileBinding demoProfileView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final ComposeView postTabs;

  @NonNull
  public final RecyclerView posts;

  @NonNull
  public final ProfileView profileView;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout screenRoot;

  @NonNull
  public final FrameLayout userPosts;

  @NonNull
  public final ConstraintLayout userPostsContainer;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout appBarContent, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ViewDemoUserProfileBinding demoProfileView, @NonNull ConstraintLayout emptyView,
      @NonNull TextView emptyViewText, @NonNull ComposeView postTabs, @NonNull RecyclerView posts,
      @NonNull ProfileView profileView, @NonNull CoordinatorLayout screenRoot,
      @NonNull FrameLayout userPosts, @NonNull ConstraintLayout userPostsContainer) {
    this.rootView = rootView;
    this.appBarContent = appBarContent;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.demoProfileView = demoProfileView;
    this.emptyView = emptyView;
    this.emptyViewText = emptyViewText;
    this.postTabs = postTabs;
    this.posts = posts;
    this.profileView = profileView;
    this.screenRoot = screenRoot;
    this.userPosts = userPosts;
    this.userPostsContainer = userPostsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // return value is always the inflated root, which bind needs. Attaching is done separately
    // below, so passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this labeled block while id still holds the id just looked
    // up, so the code after the block can report exactly which view was absent. Lookups run in
    // field order and stop at the first miss. For example, if app_bar_content exists but
    // app_bar_layout does not, id is app_bar_layout when control leaves the block.
    missingId: {
      id = AppResources.id.app_bar_content;
      LinearLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      id = AppResources.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = AppResources.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = AppResources.id.demo_profile_view;
      View demoProfileView = ViewBindings.findChildViewById(rootView, id);
      if (demoProfileView == null) {
        break missingId;
      }
      // The included layout is wrapped only after the null check, so the nested bind never
      // receives null.
      ViewDemoUserProfileBinding demoProfileViewBinding = ViewDemoUserProfileBinding.bind(demoProfileView);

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

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants. A root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout screenRoot = (CoordinatorLayout) rootView;

      id = AppResources.id.user_posts;
      FrameLayout userPosts = ViewBindings.findChildViewById(rootView, id);
      if (userPosts == null) {
        break missingId;
      }

      id = AppResources.id.user_posts_container;
      ConstraintLayout userPostsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPostsContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so every argument is non-null and matches the
      // @NonNull fields.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, appBarContent, appBarLayout,
          collapsingToolbarLayout, demoProfileViewBinding, emptyView, emptyViewText, postTabs,
          posts, profileView, screenRoot, userPosts, userPostsContainer);
    }
    // Reached only through a break, since the block otherwise returns. getResourceName turns the
    // numeric id into its full package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
