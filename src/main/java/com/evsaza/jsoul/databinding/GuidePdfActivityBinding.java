/*
 * Binds the guide_pdf_activity layout, a FrameLayout root holding a RecyclerView and a title bar.
 * bind casts the root before any lookup, then requires rv_pdf and titleBar among its descendants.
 * It either builds the binding or throws, naming the first id it could not find.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

public final class GuidePdfActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same instance as rootView, because bind passes the one root for both parameters.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final TitleBar titleBar;

  public GuidePdfActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull RecyclerView rvPdf, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.rvPdf = rvPdf;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePdfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, and it
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.guide_pdf_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePdfActivityBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    FrameLayout container = (FrameLayout) rootView;
    // The root was cast above before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      id = R.id.rv_pdf;
      RecyclerView rvPdf = ViewBindings.findChildViewById(rootView, id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is passed twice, so container and getRoot refer to the same FrameLayout.
      return new GuidePdfActivityBinding(container, container, rvPdf, titleBar);
    }
    // The id still holds the lookup that failed, so the message names rv_pdf or titleBar,
    // whichever came up null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
