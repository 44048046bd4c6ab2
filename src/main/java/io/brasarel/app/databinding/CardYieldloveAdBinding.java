/*
 * Holds the RelativeLayout root of an ad card layout and binds no children. Inflating detaches the
 * root, optionally adds it to parent, and passes it to bind, which null-checks and casts it.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.AppResources;

public final class CardYieldloveAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CardYieldloveAdBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardYieldloveAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardYieldloveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so it requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.card_yieldlove_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardYieldloveAdBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView, while a root of another layout type throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardYieldloveAdBinding((RelativeLayout) rootView);
  }
}
