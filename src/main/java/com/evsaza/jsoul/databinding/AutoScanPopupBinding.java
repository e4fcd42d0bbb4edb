/*
 * Binds the auto_scan_popup layout, whose root must be a ConstraintLayout, and its single child
 * image found by R.id.iv_gif_scanning. With only one required child, bind checks it directly
 * instead of using a labeled block, then builds the binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class AutoScanPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView scanningImage;

  public AutoScanPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView scanningImage) {
    this.rootView = rootView;
    this.scanningImage = scanningImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoScanPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoScanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_scan_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoScanPopupBinding bind(@NonNull View rootView) {
    ImageView scanningImage = ViewBindings.findChildViewById(rootView, R.id.iv_gif_scanning);
    if (scanningImage == null) {
      // Same message form as the labeled-block bindings: the resource name of the missing ID, not
      // its integer value.
      String missingId = rootView.getResources().getResourceName(R.id.iv_gif_scanning);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AutoScanPopupBinding((ConstraintLayout) rootView, scanningImage);
  }
}
