/*
 * Binds the standard article card layout, a CardView root, to typed fields. Compared with the big
 * card binding, it adds description, image and playIcon, and has published where the big card has
 * posted. inflate creates the tree and passes its root to bind. bind resolves all fourteen
 * children by resource id in field order and either returns a complete instance or throws an
 * exception naming the first id it could not find. The card bar is held as its own nested binding.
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

public final class IncludeArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding built from the card_bar view; its children are reached through it rather than
   * through this class.
   */
  @NonNull
  public final IncludeCardBarBinding cardBar;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final CommentsViews comments;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconPinned;

  @NonNull
  public final TextView iconPinnedDot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView previewCopyright;

  @NonNull
  public final TextView published;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView translate;

  private IncludeArticleBinding(@NonNull CardView rootView, @NonNull IncludeCardBarBinding cardBar,
      @NonNull ConstraintLayout cardContent, @NonNull CommentsViews comments,
      @NonNull TextView description, @NonNull ImageView iconPinned, @NonNull TextView iconPinnedDot,
      @NonNull ImageView image, @NonNull ImageView playIcon, @NonNull TextView previewCopyright,
      @NonNull TextView published, @NonNull TextView source, @NonNull TextView tags,
      @NonNull TextView title, @NonNull TextView translate) {
    this.rootView = rootView;
    this.cardBar = cardBar;
    this.cardContent = cardContent;
    this.comments = comments;
    this.description = description;
    this.iconPinned = iconPinned;
    this.iconPinnedDot = iconPinnedDot;
    this.image = image;
    this.playIcon = playIcon;
    this.previewCopyright = previewCopyright;
    this.published = published;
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
  public static IncludeArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, no container layout params are applied, and the caller
    // adds the card to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the card root that bind expects.
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(AppResources.layout.include_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeArticleBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block with id still holding the id that failed.
    // For example, if description is missing, id equals the description id at the throw, and no
    // later views are searched for.
    missingId: {
      id = AppResources.id.card_bar;
      View cardBar = ViewBindings.findChildViewById(rootView, id);
      if (cardBar == null) {
        break missingId;
      }
      // Wrapping only follows the null check, so the nested bind is never given null.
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

      id = AppResources.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Camel-cased id, like previewCopyright, unlike the snake-cased ones around it; references
      // must match that spelling.
      id = AppResources.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = AppResources.id.previewCopyright;
      TextView previewCopyright = ViewBindings.findChildViewById(rootView, id);
      if (previewCopyright == null) {
        break missingId;
      }

      id = AppResources.id.published;
      TextView published = ViewBindings.findChildViewById(rootView, id);
      if (published == null) {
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

      // Only reached when every lookup succeeded. The root is cast, so a root that is not a
      // CardView throws ClassCastException instead of returning.
      return new IncludeArticleBinding((CardView) rootView, cardBarBinding, cardContent, comments,
          description, iconPinned, iconPinnedDot, image, playIcon, previewCopyright, published,
          source, tags, title, translate);
    }
    // getResourceName turns the last looked-up id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
