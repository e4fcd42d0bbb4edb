/*
 * Binds the include_input_password layout: a LinearLayoutCompat root, a password edit field, a
 * visibility image, and an inner LinearLayoutCompat found by ID. inflate produces the root and
 * passes it to bind. bind resolves the three children in order and returns the holder, or throws a
 * NullPointerException naming the first missing ID.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class IncludeInputPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final ImageView ivVisibility;

  @NonNull
  public final LinearLayoutCompat llContainer;

  public IncludeInputPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etPassword, @NonNull ImageView ivVisibility,
      @NonNull LinearLayoutCompat llContainer) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivVisibility = ivVisibility;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation. Attaching is done by
    // addView, which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInputPasswordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Order is et_password, iv_visibility, ll_container. If the edit field exists but the image
    // does not, id stays at iv_visibility, the message names it, and ll_container is never
    // searched.
    missingId: {
      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_visibility;
      ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibility == null) {
        break missingId;
      }

      // findChildViewById does not check the root itself, so ll_container must be a descendant.
      // Here llContainer is a separate view from rootView.
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all children are found. A different root
      // type throws ClassCastException rather than the missing-view error.
      return new IncludeInputPasswordBinding((LinearLayoutCompat) rootView, etPassword, ivVisibility,
          llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
