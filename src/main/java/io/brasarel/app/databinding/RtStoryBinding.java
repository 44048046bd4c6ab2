/*
 * Gives typed access to the rt_story layout, whose root is a CardView holding a placeholder text
 * view, a storyImage image view, and storyTitle and storySubtitle text views. The inflate
 * overloads create the tree and pass it to bind, which resolves the four children by ID and builds
 * the binding through the private constructor.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.R;

public final class RtStoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final TextView storySubtitle;

  @NonNull
  public final TextView storyTitle;

  private RtStoryBinding(@NonNull CardView rootView, @NonNull TextView placeholder,
      @NonNull ImageView storyImage, @NonNull TextView storySubtitle, @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.storyImage = storyImage;
    this.storySubtitle = storySubtitle;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here and addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks placeholder, storyImage, storySubtitle and storyTitle in that order and stops at the
   * first absent one, so the exception names one ID even if more are missing.
   */
  @NonNull
  public static RtStoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.storyImage;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.storySubtitle;
      TextView storySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storySubtitle == null) {
        break missingId;
      }

      id = R.id.storyTitle;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The root must be a CardView, matching getRoot; any other root type fails this cast.
      return new RtStoryBinding((CardView) rootView, placeholder, storyImage, storySubtitle,
          storyTitle);
    }
    // getResourceName converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
