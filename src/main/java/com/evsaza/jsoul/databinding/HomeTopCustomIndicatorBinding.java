/*
 * Binds the home_top_custom_indicator layout, a LinearLayout that holds an indicator image and a
 * title text. The root doubles as llContainer, so two fields hold the same view. inflate produces
 * the root and calls bind. bind finds the two children by ID, reports the first absent one through
 * a NullPointerException, and otherwise returns the holder.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class HomeTopCustomIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  public HomeTopCustomIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull LinearLayout llContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the optional parent contributes only layout params. The explicit
    // addView then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_top_custom_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopCustomIndicatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Each lookup sets id before searching. A miss jumps to the shared throw with that resource,
    // for example iv_indicator when the image is absent, before tv_title is tried.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The container is the root itself, so no ID is searched and id is left unchanged. A root of
      // another type fails with ClassCastException.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llContainer receive the same object, cast twice.
      return new HomeTopCustomIndicatorBinding((LinearLayout) rootView, ivIndicator, llContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
