/*
 * Holds typed references to the children of the details-image layout, whose root is a
 * ConstraintLayout: one GalleryPagerView and seven TextViews. Both inflate overloads produce the
 * root and pass it to bind. bind resolves every child by id and either returns a filled binding or
 * throws naming the first child it could not find.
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
import io.brasarel.app.views.GalleryPagerView;

public final class IncludeDetailsImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryPagerView gallery;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView postedAt;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView translate;

  @NonNull
  public final TextView tvSubHeading;

  private IncludeDetailsImageBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull GalleryPagerView gallery, @NonNull TextView headline,
                                     @NonNull TextView postedAt, @NonNull TextView source,
                                     @NonNull TextView tags, @NonNull TextView text,
                                     @NonNull TextView translate,
                                     @NonNull TextView tvSubHeading) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.headline = headline;
    this.postedAt = postedAt;
    this.source = source;
    this.tags = tags;
    this.text = text;
    this.translate = translate;
    this.tvSubHeading = tvSubHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards,
    // so bind still receives the layout root and not the parent.
    View root = inflater.inflate(AppResources.layout.include_details_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDetailsImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id first, so the code after the labeled block can name it if the
      // lookup that follows yields null.
      id = AppResources.id.gallery;
      GalleryPagerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = AppResources.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = AppResources.id.posted_at;
      TextView postedAt = ViewBindings.findChildViewById(rootView, id);
      if (postedAt == null) {
        break missingId;
      }

      id = AppResources.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = AppResources.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = AppResources.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = AppResources.id.tvSubHeading;
      TextView tvSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeading == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout gets through every lookup and then fails at this
      // cast with a ClassCastException.
      return new IncludeDetailsImageBinding((ConstraintLayout) rootView, gallery, headline,
          postedAt, source, tags, text, translate, tvSubHeading);
    }
    // Reachable only via break missingId. Converts the id of the missing view into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
