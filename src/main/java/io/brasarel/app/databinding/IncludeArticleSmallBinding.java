/*
 * Wraps the small-article layout, whose root is a CardView, in an object with final references to
 * thirteen of its child views plus the binding of an included card bar. Both inflate overloads
 * produce the root view and hand it to bind. bind looks each child up by id, and the private
 * constructor only stores what bind found. A finished instance keeps these references and adds no
 * other state.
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

public final class IncludeArticleSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier UserInfoBarrier;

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

  /**
   * Private, so bind is the only caller, and bind has already checked every argument for null.
   * Each field is final and assigned once here.
   */
  private IncludeArticleSmallBinding(@NonNull CardView rootView, @NonNull Barrier UserInfoBarrier,
                                     @NonNull IncludeCardBarBinding cardBar,
                                     @NonNull ConstraintLayout cardContent,
                                     @NonNull CommentsViews comments,
                                     @NonNull TextView description, @NonNull ImageView iconPinned,
                                     @NonNull TextView iconPinnedDot, @NonNull TextView posted,
                                     @NonNull ImageView preview, @NonNull TextView previewCopyright,
                                     @NonNull TextView source, @NonNull TextView tags,
                                     @NonNull TextView title, @NonNull TextView translate) {
    this.rootView = rootView;
    this.UserInfoBarrier = UserInfoBarrier;
    this.cardBar = cardBar;
    this.cardContent = cardContent;
    this.comments = comments;
    this.description = description;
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
  public static IncludeArticleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeArticleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that match it, but
    // attachToRoot stays false. Attaching is done by the addView below, so bind always receives
    // the inflated layout root and never the parent.
    View root = inflater.inflate(AppResources.layout.include_article_small, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeArticleSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null and the block is left, id
      // still holds the resource id of the missing view. If several views are missing, only the
      // first one in this order is reported.
      id = AppResources.id.__user_info_barrier;
      Barrier UserInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (UserInfoBarrier == null) {
        break missingId;
      }

      id = AppResources.id.card_bar;
      // Fetched as a plain View because it is the root of an included layout. Its own binding is
      // built right after the null check, before the next id is searched.
      View cardBar = ViewBindings.findChildViewById(rootView, id);
      if (cardBar == null) {
        break missingId;
      }
      IncludeCardBarBinding binding_cardBar = IncludeCardBarBinding.bind(cardBar);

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

      // The root is cast to CardView only after all children are found, so a missing child is
      // reported before a wrong root type would be.
      return new IncludeArticleSmallBinding((CardView) rootView, UserInfoBarrier, binding_cardBar,
          cardContent, comments, description, iconPinned, iconPinnedDot, posted, preview,
          previewCopyright, source, tags, title, translate);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate either get a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
