/*
 * Binds R.layout.widget_adddevice_footer, a LinearLayoutCompat root holding one required
 * MaterialButton. inflate builds the tree, bind finds the button by id, and the constructor keeps
 * both references so callers reach mbAddNew without searching.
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

public final class WidgetAdddeviceFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton mbAddNew;

  public WidgetAdddeviceFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton mbAddNew) {
    this.rootView = rootView;
    this.mbAddNew = mbAddNew;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAdddeviceFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAdddeviceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching stays false so the returned view is the
    // footer root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_adddevice_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAdddeviceFooterBinding bind(@NonNull View rootView) {
    // With only one required child, bind throws directly on a failed lookup and needs no labeled
    // block.
    int id = R.id.mb_add_new;
    MaterialButton mbAddNew = ViewBindings.findChildViewById(rootView, id);
    if (mbAddNew == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs a LinearLayoutCompat root; any other type throws ClassCastException.
    return new WidgetAdddeviceFooterBinding((LinearLayoutCompat) rootView, mbAddNew);
  }
}
