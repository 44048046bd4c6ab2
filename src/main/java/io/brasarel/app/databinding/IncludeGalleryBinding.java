/*
 * Binds the gallery card layout, rooted in a ConstraintLayout, to an object with final references
 * to a Barrier, a CommentsViews, a GalleryPagerView, five TextViews and the binding of an included
 * card bar. The inflate overloads create the root and delegate to bind. bind resolves the children
 * one by one in a fixed order and builds the nested card bar binding as soon as its view is found.
 * If an id is absent, bind throws naming the first one.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.ui.views.CommentsViews;
import io.brasarel.app.views.GalleryPagerView;

public final class IncludeGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier CardContentBarier;

  /**
   * Holds the binding of the layout included under the cardActions id, not a plain View. The views
   * of that included layout are reached through it.
   */
  @NonNull
  public final IncludeCardBarBinding cardActions;

  @NonNull
  public final CommentsViews commentsView;

  @NonNull
  public final GalleryPagerView gallery;

  @NonNull
  public final TextView postedTime;

  @NonNull
  public final TextView readMoreAction;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView translate;

  /**
   * Private, and called only from bind with views already checked for null, so every public field
   * stays non-null for the life of the binding.
   */
  private IncludeGalleryBinding(@NonNull ConstraintLayout rootView,
                                @NonNull Barrier CardContentBarier,
                                @NonNull IncludeCardBarBinding cardActions,
                                @NonNull CommentsViews commentsView,
                                @NonNull GalleryPagerView gallery, @NonNull TextView postedTime,
                                @NonNull TextView readMoreAction, @NonNull TextView tags,
                                @NonNull TextView text, @NonNull TextView translate) {
    this.rootView = rootView;
    this.CardContentBarier = CardContentBarier;
    this.cardActions = cardActions;
    this.commentsView = commentsView;
    this.gallery = gallery;
    this.postedTime = postedTime;
    this.readMoreAction = readMoreAction;
    this.tags = tags;
    this.text = text;
    this.translate = translate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params. Use the
    // three-argument overload when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root. Attaching is done
    // separately below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.include_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id._card_content_barier;
      Barrier CardContentBarier = ViewBindings.findChildViewById(rootView, id);
      if (CardContentBarier == null) {
        break missingId;
      }

      id = AppResources.id.cardActions;
      // Fetched as a plain View because its layout is an include. It is converted by
      // IncludeCardBarBinding.bind right after the null check, so any exception from that call
      // reaches the caller before the remaining ids are checked.
      View cardActions = ViewBindings.findChildViewById(rootView, id);
      if (cardActions == null) {
        break missingId;
      }
      IncludeCardBarBinding binding_cardActions = IncludeCardBarBinding.bind(cardActions);

      id = AppResources.id.commentsView;
      CommentsViews commentsView = ViewBindings.findChildViewById(rootView, id);
      if (commentsView == null) {
        break missingId;
      }

      id = AppResources.id.gallery;
      GalleryPagerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = AppResources.id.postedTime;
      TextView postedTime = ViewBindings.findChildViewById(rootView, id);
      if (postedTime == null) {
        break missingId;
      }

      id = AppResources.id.readMoreAction;
      TextView readMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (readMoreAction == null) {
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

      // The root is cast to ConstraintLayout only at the end, after every lookup has passed.
      return new IncludeGalleryBinding((ConstraintLayout) rootView, CardContentBarier,
          binding_cardActions, commentsView, gallery, postedTime, readMoreAction, tags, text,
          translate);
    }
    // Reached only by break. id still holds the value assigned just before the failed lookup, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
