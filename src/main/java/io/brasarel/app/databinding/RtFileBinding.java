/*
 * Gives typed access to the rt_file layout, whose ConstraintLayout root contains one included
 * subtree with ID pdf_link. bind finds that subtree and wraps it in its own
 * IncludeFileLinkPreviewBinding, so callers reach its views through pdfLink rather than through
 * this class. The inflate overloads just create the tree and delegate to bind.
 */
package io.brasarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.brasarel.app.R;

public final class RtFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeFileLinkPreviewBinding pdfLink;

  private RtFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeFileLinkPreviewBinding pdfLink) {
    this.rootView = rootView;
    this.pdfLink = pdfLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here and addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtFileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.pdf_link;
      View pdfLink = ViewBindings.findChildViewById(rootView, id);
      if (pdfLink == null) {
        break missingId;
      }
      // The nested binding is built before the outer one, so the outer binding exists only once
      // the included view was found and bound.
      IncludeFileLinkPreviewBinding binding_pdfLink = IncludeFileLinkPreviewBinding.bind(pdfLink);

      return new RtFileBinding((ConstraintLayout) rootView, binding_pdfLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
