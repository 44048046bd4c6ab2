/*
 * Binds the main screen layout, whose root is a DrawerLayout, to ten fields. These are an app bar,
 * a player view, the drawer itself, the drawer's frame and compose content, a feed coordinator, a
 * swipe-refresh layout, a bottom navigation view, a fragment container for tabs, and a ComposeView
 * used as the toolbar. inflate inflates the layout detached and calls bind. bind resolves children
 * in declaration order and throws a NullPointerException naming the first absent id. drawer is not
 * looked up, because it is the root cast to DrawerLayout.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.brasarel.app.AppResources;
import io.brasarel.app.views.AppPlayerView;

public final class FragmentMainNewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppPlayerView appPlayer;

  /**
   * Same instance as getRoot(). It is taken from the root by casting, not found by id.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout drawerContainer;

  @NonNull
  public final ComposeView drawerContent;

  @NonNull
  public final CoordinatorLayout feedCoordinator;

  @NonNull
  public final SwipeRefreshLayout mainRefreshSrl;

  @NonNull
  public final BottomNavigationView mainTabsNavigation;

  @NonNull
  public final FragmentContainerView tabContainer;

  /**
   * Declared as ComposeView, so code using it cannot treat it as an appcompat Toolbar.
   */
  @NonNull
  public final ComposeView toolbar;

  private FragmentMainNewBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppPlayerView appPlayer, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout drawerContainer, @NonNull ComposeView drawerContent,
      @NonNull CoordinatorLayout feedCoordinator, @NonNull SwipeRefreshLayout mainRefreshSrl,
      @NonNull BottomNavigationView mainTabsNavigation, @NonNull FragmentContainerView tabContainer,
      @NonNull ComposeView toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appPlayer = appPlayer;
    this.drawer = drawer;
    this.drawerContainer = drawerContainer;
    this.drawerContent = drawerContent;
    this.feedCoordinator = feedCoordinator;
    this.mainRefreshSrl = mainRefreshSrl;
    this.mainTabsNavigation = mainTabsNavigation;
    this.tabContainer = tabContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent adds the root to parent below
    // and so requires parent to be non-null.
    View root = inflater.inflate(AppResources.layout.fragment_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = AppResources.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Several ids here are snake_case, such as app_player, drawer_container and tab_container,
      // while their fields are camelCase. Renaming a layout id must change these references too.
      id = AppResources.id.app_player;
      AppPlayerView appPlayer = ViewBindings.findChildViewById(rootView, id);
      if (appPlayer == null) {
        break missingId;
      }

      // id still holds app_player here, but that value is never reported. The next lookup
      // overwrites it before any later break.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = AppResources.id.drawer_container;
      FrameLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = AppResources.id.drawer_content;
      ComposeView drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = AppResources.id.feed_coordinator;
      CoordinatorLayout feedCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (feedCoordinator == null) {
        break missingId;
      }

      id = AppResources.id.mainRefreshSrl;
      SwipeRefreshLayout mainRefreshSrl = ViewBindings.findChildViewById(rootView, id);
      if (mainRefreshSrl == null) {
        break missingId;
      }

      id = AppResources.id.mainTabsNavigation;
      BottomNavigationView mainTabsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainTabsNavigation == null) {
        break missingId;
      }

      id = AppResources.id.tab_container;
      FragmentContainerView tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again and is the same object as drawer. The cast at the drawer step
      // already succeeded, so this one cannot fail.
      return new FragmentMainNewBinding((DrawerLayout) rootView, appBar, appPlayer, drawer,
          drawerContainer, drawerContent, feedCoordinator, mainRefreshSrl, mainTabsNavigation,
          tabContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
