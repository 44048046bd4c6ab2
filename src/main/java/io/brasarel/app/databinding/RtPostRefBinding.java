/*
 * Wraps the rt_post_ref layout, a FrameLayout root with no child views looked up by ID; the
 * binding only checks and casts that root.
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

public final class RtPostRefBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RtPostRefBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtPostRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtPostRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.rt_post_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtPostRefBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here with the argument name rather
    // than reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RtPostRefBinding((FrameLayout) rootView);
  }
}
