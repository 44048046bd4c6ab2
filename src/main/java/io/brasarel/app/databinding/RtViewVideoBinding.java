/*
 * Binds the rt_view_video layout, whose root is a media3 PlayerView holding a ProgressBar, a
 * ConstraintLayout, a FrameLayout, five ImageViews and a VideoTimeBar. inflate builds the tree
 * from the layout and passes it to bind, which resolves nine children by id and takes playerView
 * from the root itself. The binding is returned only if all nine lookups succeed. Otherwise the
 * first missing id is reported in a NullPointerException, and the views after it are never
 * searched.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.VideoTimeBar;

public final class RtViewVideoBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final ProgressBar buffering;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView playBtn;

  /**
   * This is the same object as the root returned by getRoot, because bind fills both from
   * rootView.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final VideoTimeBar timebar;

  @NonNull
  public final ImageView volume;

  private RtViewVideoBinding(@NonNull PlayerView rootView, @NonNull ProgressBar buffering,
      @NonNull ConstraintLayout controls, @NonNull ImageView fullscreen,
      @NonNull FrameLayout overlay, @NonNull ImageView play, @NonNull ImageView playBtn,
      @NonNull PlayerView playerView, @NonNull ImageView thumb, @NonNull VideoTimeBar timebar,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.buffering = buffering;
    this.controls = controls;
    this.fullscreen = fullscreen;
    this.overlay = overlay;
    this.play = play;
    this.playBtn = playBtn;
    this.playerView = playerView;
    this.thumb = thumb;
    this.timebar = timebar;
    this.volume = volume;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.rt_view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtViewVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Lookups run in the order the fields are declared, and each sets id first. If overlay is
    // missing, id holds the overlay id when the block is left, and play, play_btn, thumb, timebar
    // and volume are never searched.
    missingId: {
      id = AppResources.id.buffering;
      ProgressBar buffering = ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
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

      id = AppResources.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = AppResources.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // There is no lookup here: playerView is the root itself, so this step sets no id and cannot
      // trigger the missing-view exception. A root that is not a PlayerView throws
      // ClassCastException instead.
      PlayerView playerView = (PlayerView) rootView;

      id = AppResources.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = AppResources.id.timebar;
      VideoTimeBar timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      id = AppResources.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first and eighth constructor arguments
      // refer to the same PlayerView.
      return new RtViewVideoBinding((PlayerView) rootView, buffering, controls, fullscreen, overlay,
          play, playBtn, playerView, thumb, timebar, volume);
    }
    // getResourceName returns the full name in package:type/entry form, and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
