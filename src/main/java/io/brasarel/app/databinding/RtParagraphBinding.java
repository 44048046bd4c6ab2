/*
 * Wraps the rt_paragraph layout, whose root is a single TextView, so bind has no child IDs to
 * resolve and the binding holds only that root.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.R;

public final class RtParagraphBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RtParagraphBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtParagraphBinding bind(@NonNull View rootView) {
    // The annotation on rootView does not reject null at runtime, so this check does, naming the
    // argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a TextView.
    return new RtParagraphBinding((TextView) rootView);
  }
}
