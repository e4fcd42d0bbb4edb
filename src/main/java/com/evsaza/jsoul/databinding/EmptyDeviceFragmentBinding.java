/*
 * Binds the empty_device_fragment layout to a LinearLayoutCompat root and its one required button,
 * mb_add. inflate builds the tree and defers to bind, which returns the binding or throws naming
 * the missing id.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class EmptyDeviceFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton mbAdd;

  public EmptyDeviceFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton mbAdd) {
    this.rootView = rootView;
    this.mbAdd = mbAdd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params still come from parent; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDeviceFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.mb_add;
      MaterialButton mbAdd = ViewBindings.findChildViewById(rootView, id);
      if (mbAdd == null) {
        break missingId;
      }

      // The cast comes only after the button is found, so a root of the wrong type that holds the
      // button throws ClassCastException rather than the missing-view error.
      return new EmptyDeviceFragmentBinding((LinearLayoutCompat) rootView, mbAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
