/*
 * Wraps the number_picker_material layout, whose only view is an EditText root, so rootView and
 * etNumberPicker are the same object. bind does no child lookup; it fails only on a null root or a
 * root that is not an EditText.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jsoul.jsoul.R;

public final class NumberPickerMaterialBinding implements ViewBinding {
  @NonNull
  public final EditText rootView;

  @NonNull
  public final EditText etNumberPicker;

  public NumberPickerMaterialBinding(@NonNull EditText rootView,
      @NonNull EditText etNumberPicker) {
    this.rootView = rootView;
    this.etNumberPicker = etNumberPicker;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_picker_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerMaterialBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding with
    // null fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an EditText.
    EditText etNumberPicker = (EditText) rootView;

    return new NumberPickerMaterialBinding(etNumberPicker, etNumberPicker);
  }
}
