/*
 * Binds a feed layout with a ConstraintLayout root. It exposes an expandable action button, a
 * RecyclerView, a veil frame, the root itself again as feedRoot, and a nested binding for an
 * included empty-content layout. inflate inflates detached and calls bind. bind resolves the
 * children in the order fab, newsList, placeholder, veil, and stops at the first absent one with a
 * NullPointerException naming its resource. The placeholder view is then wrapped by
 * IncludeContentEmptyBinding.bind, so callers reach its contents through that binding.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.androidveil.VeilRecyclerFrameView;

import io.brasarel.app.AppResources;
import io.brasarel.editor.ui.components.ExpandableFabView;

public final class FragmentFeed2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableFabView fab;

  /**
   * Same object as getRoot(); it comes from casting rootView, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout feedRoot;

  @NonNull
  public final RecyclerView newsList;

  /**
   * Holds the nested binding built from the included view, not the raw view.
   */
  @NonNull
  public final IncludeContentEmptyBinding placeholder;

  @NonNull
  public final VeilRecyclerFrameView veil;

  private FragmentFeed2Binding(@NonNull ConstraintLayout rootView, @NonNull ExpandableFabView fab,
      @NonNull ConstraintLayout feedRoot, @NonNull RecyclerView newsList,
      @NonNull IncludeContentEmptyBinding placeholder, @NonNull VeilRecyclerFrameView veil) {
    this.rootView = rootView;
    this.fab = fab;
    this.feedRoot = feedRoot;
    this.newsList = newsList;
    this.placeholder = placeholder;
    this.veil = veil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeed2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.fragment_feed_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeed2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = AppResources.id.fab;
      ExpandableFabView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The cast does not change id, so a root of the wrong type surfaces as ClassCastException
      // rather than as a missing-id message.
      ConstraintLayout feedRoot = (ConstraintLayout) rootView;

      id = AppResources.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = AppResources.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // Only reached after the placeholder view is found, so the nested bind always gets a
      // non-null view.
      IncludeContentEmptyBinding placeholderBinding = IncludeContentEmptyBinding.bind(placeholder);

      id = AppResources.id.veil;
      VeilRecyclerFrameView veil = ViewBindings.findChildViewById(rootView, id);
      if (veil == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same instance as feedRoot.
      return new FragmentFeed2Binding((ConstraintLayout) rootView, fab, feedRoot, newsList,
          placeholderBinding, veil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
