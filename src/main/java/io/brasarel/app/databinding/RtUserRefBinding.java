/*
 * Binds the rt_user_ref layout: a ConstraintLayout root holding one ImageView and two TextViews.
 * inflate builds the tree and passes it to bind, which looks up the three children by id in a
 * fixed order. It builds the binding only when all three are present; otherwise it throws a
 * NullPointerException naming the first one it could not find.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class RtUserRefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userDetails;

  @NonNull
  public final TextView userName;

  private RtUserRefBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView userAvatar,
      @NonNull TextView userDetails, @NonNull TextView userName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userDetails = userDetails;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtUserRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtUserRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.rt_user_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtUserRefBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Each step sets id before its lookup, so when a lookup fails and control breaks out of the
    // block, id still names the missing view, and later views are not searched. For example, with
    // userAvatar found but userDetails absent, the exception names userDetails and userName is
    // never looked up.
    missingId: {
      id = AppResources.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = AppResources.id.userDetails;
      TextView userDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break missingId;
      }

      id = AppResources.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new RtUserRefBinding((ConstraintLayout) rootView, userAvatar, userDetails, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
