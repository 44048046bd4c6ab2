/*
 * Binds the main_activity layout, a CoordinatorLayout root exposed both as rootView and as
 * appRoot, with one required ComposeView child named overlay. Either inflate overload builds the
 * tree and delegates to bind. bind throws a NullPointerException naming the overlay resource if
 * that child is absent.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout appRoot;

  /**
   * Hosts Compose UI inside this view-based layout; the binding only holds the reference and sets
   * no content.
   */
  @NonNull
  public final ComposeView overlay;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout appRoot, @NonNull ComposeView overlay) {
    this.rootView = rootView;
    this.appRoot = appRoot;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the root is attached by hand
    // below.
    View root = inflater.inflate(AppResources.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      CoordinatorLayout appRoot = (CoordinatorLayout) rootView;

      id = AppResources.id.overlay;
      ComposeView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new MainActivityBinding((CoordinatorLayout) rootView, appRoot, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
