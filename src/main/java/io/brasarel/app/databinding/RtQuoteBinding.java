/*
 * Gives typed access to the rt_quote layout: a ConstraintLayout root holding caption and quote
 * text views, an imQuote image, and two plain views, quoteLineLeft and quoteLineTop. The inflate
 * overloads create the tree and delegate to bind, which resolves all five children before the
 * private constructor stores them.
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

import io.brasarel.app.R;

public final class RtQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView imQuote;

  @NonNull
  public final TextView quote;

  @NonNull
  public final View quoteLineLeft;

  @NonNull
  public final View quoteLineTop;

  private RtQuoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull ImageView imQuote, @NonNull TextView quote, @NonNull View quoteLineLeft,
      @NonNull View quoteLineTop) {
    this.rootView = rootView;
    this.caption = caption;
    this.imQuote = imQuote;
    this.quote = quote;
    this.quoteLineLeft = quoteLineLeft;
    this.quoteLineTop = quoteLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here and addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two line views are looked up as plain View, so any view type with those IDs satisfies this
   * binding, while the other three are cast to their declared types.
   */
  @NonNull
  public static RtQuoteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order is caption, im_quote, quote, quote_line_left, quote_line_top. id is set before
    // each lookup, so a break leaves the first missing ID in id; for example, id is R.id.quote
    // when only quote is absent.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.im_quote;
      ImageView imQuote = ViewBindings.findChildViewById(rootView, id);
      if (imQuote == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.quote_line_left;
      View quoteLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (quoteLineLeft == null) {
        break missingId;
      }

      id = R.id.quote_line_top;
      View quoteLineTop = ViewBindings.findChildViewById(rootView, id);
      if (quoteLineTop == null) {
        break missingId;
      }

      return new RtQuoteBinding((ConstraintLayout) rootView, caption, imQuote, quote, quoteLineLeft,
          quoteLineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
