/*
 * Wraps the rt_post_ref_unavailable layout, a FrameLayout root with no child views looked up by
 * ID, so the binding holds only the root view.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.R;

public final class RtPostRefUnavailableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RtPostRefUnavailableBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtPostRefUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtPostRefUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null,
    // because addView attaches the root.
    View root = inflater.inflate(R.layout.rt_post_ref_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtPostRefUnavailableBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the annotation alone does not stop it at runtime. A root
    // that is not a FrameLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RtPostRefUnavailableBinding((FrameLayout) rootView);
  }
}
