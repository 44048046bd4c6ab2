/*
 * Holds a typed reference to the single child of the preference consent item, whose root is a
 * ConstraintLayout. inflate creates that root, and bind finds the child by id or throws with its
 * resource name.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class ItemPreferenceConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so only TextView members are reachable through this field, even if the
   * view in the layout is a subclass.
   */
  @NonNull
  public final TextView notificationSwitch;

  private ItemPreferenceConsentBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TextView notificationSwitch) {
    this.rootView = rootView;
    this.notificationSwitch = notificationSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreferenceConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferenceConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item root. The parent, if given, only
    // shapes the layout params, and attaching is done by addView.
    View root = inflater.inflate(AppResources.layout.item_preference_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferenceConsentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the id reported on failure is always notification_switch.
    missingId: {
      id = AppResources.id.notification_switch;
      TextView notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      // The cast happens only once the child is found. A root of another type throws
      // ClassCastException here.
      return new ItemPreferenceConsentBinding((ConstraintLayout) rootView, notificationSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
