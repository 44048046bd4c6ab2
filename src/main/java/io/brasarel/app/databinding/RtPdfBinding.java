/*
 * Gives typed access to the rt_pdf layout, whose ConstraintLayout root contains one included
 * subtree with ID pdf_link. bind finds that subtree and wraps it in an
 * IncludePdfLinkPreviewBinding exposed as pdfLink, so its inner views are reached through that
 * nested binding. The inflate overloads create the tree and delegate to bind.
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

public final class RtPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludePdfLinkPreviewBinding pdfLink;

  private RtPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePdfLinkPreviewBinding pdfLink) {
    this.rootView = rootView;
    this.pdfLink = pdfLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here and addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rt_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtPdfBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.pdf_link;
      View pdfLink = ViewBindings.findChildViewById(rootView, id);
      if (pdfLink == null) {
        break missingId;
      }
      // The nested binding is created first, so the outer binding is only built once the included
      // view was found and bound.
      IncludePdfLinkPreviewBinding binding_pdfLink = IncludePdfLinkPreviewBinding.bind(pdfLink);

      return new RtPdfBinding((ConstraintLayout) rootView, binding_pdfLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
