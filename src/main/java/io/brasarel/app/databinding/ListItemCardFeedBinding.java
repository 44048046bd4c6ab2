/*
 * Binds the list_item_card_feed layout, whose LinearLayout root also serves as itemFeedRoot, and
 * wraps its included story_header child in a nested binding. Inflation hands the root to bind, and
 * a missing story_header ends binding with a NullPointerException that names the resource.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.AppResources;

public final class ListItemCardFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of looking it up among the children.
   */
  @NonNull
  public final LinearLayout itemFeedRoot;

  @NonNull
  public final ListItemStoryDividerBinding storyHeader;

  private ListItemCardFeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemFeedRoot, @NonNull ListItemStoryDividerBinding storyHeader) {
    this.rootView = rootView;
    this.itemFeedRoot = itemFeedRoot;
    this.storyHeader = storyHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.list_item_card_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is searched.
      LinearLayout itemFeedRoot = (LinearLayout) rootView;

      id = AppResources.id.story_header;
      View storyHeader = ViewBindings.findChildViewById(rootView, id);
      if (storyHeader == null) {
        break missingId;
      }
      ListItemStoryDividerBinding binding_storyHeader = ListItemStoryDividerBinding.bind(storyHeader);

      return new ListItemCardFeedBinding((LinearLayout) rootView, itemFeedRoot,
          binding_storyHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
