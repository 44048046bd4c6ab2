/*
 * Wraps the rt_list layout, a bare LinearLayout root with no looked-up children. inflate creates
 * it, and bind only checks and casts the root.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.R;

public final class RtListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RtListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends layout params here; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.rt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtListBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at runtime, so this explicit check reports it under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RtListBinding((LinearLayout) rootView);
  }
}
