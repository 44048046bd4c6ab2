/*
 * Binds the rt_check_list layout, whose LinearLayout root has no children exposed here, so the
 * binding carries only the root. bind checks for null and casts, and the inflate overloads build
 * the tree and delegate to it.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.AppResources;

public final class RtCheckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RtCheckListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.rt_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtCheckListBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException named after the parameter; casting null would not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RtCheckListBinding((LinearLayout) rootView);
  }
}
