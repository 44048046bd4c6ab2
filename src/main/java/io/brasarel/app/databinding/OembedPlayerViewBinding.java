/*
 * Binds the oembed_player_view layout: a WebView, a FrameLayout container, a controls
 * ConstraintLayout, play and fullscreen ImageViews, and a custom VideoTimeBar. bind looks up the
 * six children in field order and returns a binding only if all of them exist. Otherwise the ID of
 * the first missing one is turned into its resource name for the NullPointerException message.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.VideoTimeBar;

public final class OembedPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView play;

  /**
   * findChildViewById is generic, so its result is checked against VideoTimeBar on assignment; a
   * view with this ID of another class throws ClassCastException.
   */
  @NonNull
  public final VideoTimeBar timebar;

  @NonNull
  public final WebView webView;

  private OembedPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout controls,
      @NonNull ImageView fullscreen, @NonNull ImageView play, @NonNull VideoTimeBar timebar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.controls = controls;
    this.fullscreen = fullscreen;
    this.play = play;
    this.timebar = timebar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OembedPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OembedPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.oembed_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OembedPlayerViewBinding bind(@NonNull View rootView) {
    // Tracks the last ID tried: if container, controls and fullscreen are found but play is
    // missing, id equals AppResources.id.play when the block is left.
    int id;
    missingId: {
      id = AppResources.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = AppResources.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = AppResources.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = AppResources.id.timebar;
      VideoTimeBar timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      id = AppResources.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root is assumed to be a
      // ConstraintLayout.
      return new OembedPlayerViewBinding((ConstraintLayout) rootView, container, controls,
          fullscreen, play, timebar, webView);
    }
    // getResourceName throws Resources.NotFoundException for an ID it cannot resolve, and that
    // exception would surface instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
