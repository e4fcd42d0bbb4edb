/*
 * Binds the guide_pdf_view_activity layout: a LinearLayout root containing a PDFView and a title
 * bar. Obtaining the binding through inflate or bind ensures both child views exist. Loading a
 * document into pdfView is left to whoever holds the binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.github.barteksc.pdfviewer.PDFView;

public final class GuidePdfViewActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by R.id.pdfView; if it is absent, bind fails before it ever looks for titleBar.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TitleBar titleBar;

  public GuidePdfViewActivityBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePdfViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePdfViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the root, and only when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_pdf_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePdfViewActivityBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the message after the block names the missing
    // view.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only with both children found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new GuidePdfViewActivityBinding((LinearLayout) rootView, pdfView, titleBar);
    }
    // Resolves the id that failed to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
