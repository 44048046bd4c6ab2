/*
 * Holds the FrameLayout root of an ad card layout and binds no children, so getRoot is the
 * binding's only view. Both inflate overloads end in bind, which only checks for null and casts
 * the root.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.brasarel.app.AppResources;

public final class CardGoogleAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CardGoogleAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGoogleAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGoogleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand below, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(AppResources.layout.card_google_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGoogleAdBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at runtime, so a null root is rejected here. A root that is not a
    // FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardGoogleAdBinding((FrameLayout) rootView);
  }
}
