/*
 * Binds the rt_audio layout, a FrameLayout root that holds one required AudioView child named
 * player_view. bind looks that child up and throws a NullPointerException naming the resource when
 * it is absent. The inflate overloads only build the tree and delegate to bind.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.views.AudioView;

public final class RtAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Custom player view; the binding only holds the reference and starts nothing on it.
   */
  @NonNull
  public final AudioView playerView;

  private RtAudioBinding(@NonNull FrameLayout rootView, @NonNull AudioView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added by hand.
    View root = inflater.inflate(AppResources.layout.rt_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.player_view;
      AudioView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException.
      return new RtAudioBinding((FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
