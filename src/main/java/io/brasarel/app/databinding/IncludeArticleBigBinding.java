/*
 * Binds the large article card layout, whose root is a CardView, to typed fields for its text,
 * images, pin markers, comments and nested card bar. inflate builds the tree and passes its root
 * to bind. bind resolves each child by resource id in field order and either returns a complete
 * instance or throws an exception naming the first id it could not find. The card bar is exposed
 * as its own binding, so callers reach its views through cardBar.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;
import io.brasarel.app.v2.ui.views.CommentsViews;

public final class IncludeArticleBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding built in bind from the view found under the card_bar id.
   */
  @NonNull
  public final IncludeCardBarBinding cardBar;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final CommentsViews comments;

  @NonNull
  public final ImageView iconPinned;

  @NonNull
  public final TextView iconPinnedDot;

  @NonNull
  public final TextView posted;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView previewCopyright;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView translate;

  private IncludeArticleBigBinding(@NonNull CardView rootView, @NonNull IncludeCardBarBinding cardBar,
      @NonNull ConstraintLayout cardContent, @NonNull CommentsViews comments,
      @NonNull ImageView iconPinned, @NonNull TextView iconPinnedDot, @NonNull TextView posted,
      @NonNull ImageView preview, @NonNull TextView previewCopyright, @NonNull TextView source,
      @NonNull TextView tags, @NonNull TextView title, @NonNull TextView translate) {
    this.rootView = rootView;
    this.cardBar = cardBar;
    this.cardContent = cardContent;
    this.comments = comments;
    this.iconPinned = iconPinned;
    this.iconPinnedDot = iconPinnedDot;
    this.posted = posted;
    this.preview = preview;
    this.previewCopyright = previewCopyright;
    this.source = source;
    this.tags = tags;
    this.title = title;
    this.translate = translate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeArticleBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card gets no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeArticleBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card root is returned and handed to bind. Attaching happens
    // below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.include_article_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeArticleBigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run inside a labeled block; the first null breaks out with id still holding the
    // missing id, skipping every later lookup. For example, if comments is absent, the pin icons
    // and text views are never searched for.
    missingId: {
      id = AppResources.id.card_bar;
      View cardBar = ViewBindings.findChildViewById(rootView, id);
      if (cardBar == null) {
        break missingId;
      }
      // Wrapped right after its null check, so IncludeCardBarBinding.bind never receives null.
      IncludeCardBarBinding cardBarBinding = IncludeCardBarBinding.bind(cardBar);

      id = AppResources.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = AppResources.id.comments;
      CommentsViews comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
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

      id = AppResources.id.posted;
      TextView posted = ViewBindings.findChildViewById(rootView, id);
      if (posted == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // This id is camel-cased, unlike most of its neighbours, and must be referenced as
      // previewCopyright.
      id = AppResources.id.previewCopyright;
      TextView previewCopyright = ViewBindings.findChildViewById(rootView, id);
      if (previewCopyright == null) {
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

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a CardView throws
      // ClassCastException here.
      return new IncludeArticleBigBinding((CardView) rootView, cardBarBinding, cardContent, comments,
          iconPinned, iconPinnedDot, posted, preview, previewCopyright, source, tags, title,
          translate);
    }
    // Reached only through a break; the id left by the failed lookup becomes its readable resource
    // name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
