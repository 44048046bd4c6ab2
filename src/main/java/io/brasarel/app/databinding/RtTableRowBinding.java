/*
 * Wraps the rt_table_row layout, whose root is a TableRow, so there are no child lookups: inflate
 * builds the tree and bind only checks for null and casts.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.AppResources;

public final class RtTableRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  private RtTableRowBinding(@NonNull TableRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RtTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.rt_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtTableRowBinding bind(@NonNull View rootView) {
    // The view is checked for null despite the non-null annotation; the exception message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TableRow fails here with ClassCastException.
    return new RtTableRowBinding((TableRow) rootView);
  }
}
