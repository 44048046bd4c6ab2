/*
 * Binds the file-link preview layout, a ConstraintLayout holding two ImageViews and one TextView,
 * to a small holder object. inflate creates the root and bind resolves the three children by id.
 * If a child is absent, bind throws with the name of the first one missing.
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

import io.brasarel.app.AppResources;

public final class IncludeFileLinkPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOpen;

  @NonNull
  public final ImageView iconPdf;

  @NonNull
  public final TextView link;

  /**
   * Private constructor: only bind creates instances, and only after checking that each child
   * exists.
   */
  private IncludeFileLinkPreviewBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView iconOpen, @NonNull ImageView iconPdf,
                                        @NonNull TextView link) {
    this.rootView = rootView;
    this.iconOpen = iconOpen;
    this.iconPdf = iconPdf;
    this.link = link;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFileLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFileLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, when requested, is done by addView so
    // that bind sees the inflated root.
    View root = inflater.inflate(AppResources.layout.include_file_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFileLinkPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception code, while id keeps
    // the value of the view that was not found.
    missingId: {
      id = AppResources.id.icon_open;
      ImageView iconOpen = ViewBindings.findChildViewById(rootView, id);
      if (iconOpen == null) {
        break missingId;
      }

      id = AppResources.id.icon_pdf;
      ImageView iconPdf = ViewBindings.findChildViewById(rootView, id);
      if (iconPdf == null) {
        break missingId;
      }

      id = AppResources.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // The cast is reached only after all three lookups succeed.
      return new IncludeFileLinkPreviewBinding((ConstraintLayout) rootView, iconOpen, iconPdf,
          link);
    }
    // getResourceName gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
