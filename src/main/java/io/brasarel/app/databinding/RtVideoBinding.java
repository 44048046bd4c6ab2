/*
 * Binds the rt_video layout: a ConstraintLayout root containing an RTVideoPlayerView and a
 * TextView. inflate builds the tree and defers to bind, which requires both children and throws a
 * NullPointerException naming the first one missing.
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

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.RTVideoPlayerView;

public final class RtVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTVideoPlayerView playerView;

  @NonNull
  public final TextView videoIsProcessing;

  private RtVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTVideoPlayerView playerView, @NonNull TextView videoIsProcessing) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.videoIsProcessing = videoIsProcessing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.rt_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Lookups run playerView first and then video_is_processing. The id is set before each one, so
    // a break leaves id naming the first absent view; a layout lacking only the text view reports
    // video_is_processing.
    missingId: {
      id = AppResources.id.playerView;
      RTVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = AppResources.id.video_is_processing;
      TextView videoIsProcessing = ViewBindings.findChildViewById(rootView, id);
      if (videoIsProcessing == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new RtVideoBinding((ConstraintLayout) rootView, playerView, videoIsProcessing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
