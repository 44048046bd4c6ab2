/*
 * Binds the social post layout, whose root is a CardView, to an object holding final references to
 * its children: a barrier, a content container, a comments view, pinned indicators, the person
 * avatar and text fields, a quote gallery and text, tags, translate, and the nested card bar
 * binding. Inflation goes through the inflate overloads into bind, which resolves each child by id
 * in a fixed order. Unlike the other children, card is not looked up: it is the root itself, so
 * card and getRoot return the same CardView. A failed lookup ends in an exception naming the first
 * missing id.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.ui.views.CommentsViews;
import io.brasarel.app.views.GalleryPagerView;

public final class IncludeSocialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrierSource;

  /**
   * Set in bind by casting rootView rather than by an id lookup, so no missing-id check covers it.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final IncludeCardBarBinding cardActions;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final CommentsViews highlightedComments;

  @NonNull
  public final ImageView iconPinned;

  @NonNull
  public final TextView iconPinnedDot;

  @NonNull
  public final ImageView personAvatar;

  @NonNull
  public final TextView personInfo;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView posted;

  @NonNull
  public final GalleryPagerView quoteImage;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView translate;

  /**
   * Private. bind supplies every argument after its null check, except card, which is the cast
   * root.
   */
  private IncludeSocialBinding(@NonNull CardView rootView, @NonNull Barrier barrierSource,
                               @NonNull CardView card, @NonNull IncludeCardBarBinding cardActions,
                               @NonNull ConstraintLayout cardContent,
                               @NonNull CommentsViews highlightedComments,
                               @NonNull ImageView iconPinned, @NonNull TextView iconPinnedDot,
                               @NonNull ImageView personAvatar, @NonNull TextView personInfo,
                               @NonNull TextView personName, @NonNull TextView posted,
                               @NonNull GalleryPagerView quoteImage, @NonNull TextView quoteText,
                               @NonNull TextView tags, @NonNull TextView translate) {
    this.rootView = rootView;
    this.barrierSource = barrierSource;
    this.card = card;
    this.cardActions = cardActions;
    this.cardContent = cardContent;
    this.highlightedComments = highlightedComments;
    this.iconPinned = iconPinned;
    this.iconPinnedDot = iconPinnedDot;
    this.personAvatar = personAvatar;
    this.personInfo = personInfo;
    this.personName = personName;
    this.posted = posted;
    this.quoteImage = quoteImage;
    this.quoteText = quoteText;
    this.tags = tags;
    this.translate = translate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its XML attributes and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached by hand below, so bind
    // always gets the CardView root and never the parent.
    View root = inflater.inflate(AppResources.layout.include_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSocialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.barrier_source;
      Barrier barrierSource = ViewBindings.findChildViewById(rootView, id);
      if (barrierSource == null) {
        break missingId;
      }

      // This cast runs after only the barrier lookup, so a root that is not a CardView fails here
      // with a ClassCastException before the other ids are checked. id is not reassigned, because
      // nothing is searched.
      CardView card = (CardView) rootView;

      id = AppResources.id.cardActions;
      // The included layout is fetched as a plain View and wrapped by IncludeCardBarBinding.bind
      // right after its null check.
      View cardActions = ViewBindings.findChildViewById(rootView, id);
      if (cardActions == null) {
        break missingId;
      }
      IncludeCardBarBinding binding_cardActions = IncludeCardBarBinding.bind(cardActions);

      id = AppResources.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = AppResources.id.highlightedComments;
      CommentsViews highlightedComments = ViewBindings.findChildViewById(rootView, id);
      if (highlightedComments == null) {
        break missingId;
      }

      id = AppResources.id.icon_pinned;
      ImageView iconPinned = ViewBindings.findChildViewById(rootView, id);
      if (iconPinned == null) {
        break missingId;
      }

      id = AppResources.id.icon_pinned_dot;
      TextView iconPinnedDot = ViewBindings.findChildViewById(rootView, id);
      if (iconPinnedDot == null) {
        break missingId;
      }

      id = AppResources.id.personAvatar;
      ImageView personAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personAvatar == null) {
        break missingId;
      }

      id = AppResources.id.personInfo;
      TextView personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }

      id = AppResources.id.personName;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = AppResources.id.posted;
      TextView posted = ViewBindings.findChildViewById(rootView, id);
      if (posted == null) {
        break missingId;
      }

      id = AppResources.id.quoteImage;
      // The generic lookup casts to the declared type on assignment. A view of another type under
      // this id therefore throws ClassCastException here instead of being reported as missing.
      GalleryPagerView quoteImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteImage == null) {
        break missingId;
      }

      id = AppResources.id.quoteText;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = AppResources.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = AppResources.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside card, so both fields refer to the same
      // instance.
      return new IncludeSocialBinding((CardView) rootView, barrierSource, card, binding_cardActions,
          cardContent, highlightedComments, iconPinned, iconPinnedDot, personAvatar, personInfo,
          personName, posted, quoteImage, quoteText, tags, translate);
    }
    // Reached only via break. The message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
