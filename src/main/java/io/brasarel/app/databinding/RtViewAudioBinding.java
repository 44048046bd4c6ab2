/*
 * Binds the rt_view_audio layout: a ConstraintLayout root with two ImageViews, two TextViews and
 * an AudioTimeBar. inflate builds the tree and passes it to bind, which resolves all five children
 * by id in the order the fields are declared. It either returns a binding that holds every one of
 * them or throws a NullPointerException naming the first child that was absent.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.AudioTimeBar;

public final class RtViewAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playback;

  @NonNull
  public final TextView playbackDuration;

  @NonNull
  public final TextView playbackTime;

  @NonNull
  public final AudioTimeBar timebar;

  @NonNull
  public final ImageView volume;

  private RtViewAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playback,
      @NonNull TextView playbackDuration, @NonNull TextView playbackTime,
      @NonNull AudioTimeBar timebar, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.playback = playback;
    this.playbackDuration = playbackDuration;
    this.playbackTime = playbackTime;
    this.timebar = timebar;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtViewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtViewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout parameters from it; attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.rt_view_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtViewAudioBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // The id is assigned before each lookup, so a break leaves id naming the view that failed. For
    // example, if playback and playback_duration are found but playback_time is missing, the
    // message names playback_time, and timebar and volume are never searched.
    missingId: {
      id = AppResources.id.playback;
      ImageView playback = ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = AppResources.id.playback_duration;
      TextView playbackDuration = ViewBindings.findChildViewById(rootView, id);
      if (playbackDuration == null) {
        break missingId;
      }

      id = AppResources.id.playback_time;
      TextView playbackTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackTime == null) {
        break missingId;
      }

      id = AppResources.id.timebar;
      // The lookup result is cast to AudioTimeBar by the assignment, so a view with this id of
      // another class fails with ClassCastException instead of returning null.
      AudioTimeBar timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      id = AppResources.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new RtViewAudioBinding((ConstraintLayout) rootView, playback, playbackDuration,
          playbackTime, timebar, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
