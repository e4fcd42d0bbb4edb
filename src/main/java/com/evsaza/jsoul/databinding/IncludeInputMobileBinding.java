/*
 * Binds the include_input_mobile layout, a LinearLayoutCompat root wrapping one mobile-number edit
 * field. The root also serves as llContainer, so the holder has two fields for one view. inflate
 * ends in bind. bind finds the edit field below the root and throws a NullPointerException naming
 * et_mobile if it is absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class IncludeInputMobileBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final LinearLayoutCompat llContainer;

  public IncludeInputMobileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etMobile, @NonNull LinearLayoutCompat llContainer) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInputMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInputMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without
    // attaching. addView below attaches, and it needs that parent.
    View root = inflater.inflate(R.layout.include_input_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInputMobileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Only et_mobile is searched. On a miss, id still holds it when the block is left, so the
    // message always names et_mobile.
    missingId: {
      id = R.id.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      // No lookup is needed here because the container is the root itself. The cast fails with
      // ClassCastException if the root is some other type.
      LinearLayoutCompat llContainer = (LinearLayoutCompat) rootView;

      return new IncludeInputMobileBinding((LinearLayoutCompat) rootView, etMobile, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
