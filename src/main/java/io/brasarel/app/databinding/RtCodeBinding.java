/*
 * Binds the rt_code layout, whose root is itself a TextView with no children to look up, so the
 * binding exposes only that root. bind rejects null and casts, and the inflate overloads delegate
 * to it.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.AppResources;

public final class RtCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RtCodeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.rt_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtCodeBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, and casting null does not throw, so without this check a
    // null root would be stored without complaint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RtCodeBinding((TextView) rootView);
  }
}
