/*
 * Binds the button and switch of the widget_hammerbone_view layout to final fields, so callers
 * reach them without repeated id lookups. Each inflate overload builds the view tree and passes
 * its root to bind, which looks up each required child and builds the holder. getRoot then hands
 * back that root so it can be placed on a screen.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * 锤骨界面
 */
public final class WidgetHammerboneViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mbName;

  @NonNull
  public final SwitchMaterial scEnable;

  public WidgetHammerboneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mbName, @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.mbName = mbName;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHammerboneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHammerboneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching: the parent still supplies layout params,
    // but the call returns the layout root rather than the parent, and bind needs that root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.widget_hammerbone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHammerboneViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mb_name;
      MaterialButton mbName = ViewBindings.findChildViewById(rootView, id);
      if (mbName == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      return new WidgetHammerboneViewBinding((ConstraintLayout) rootView, mbName, scEnable);
    }
    // Lookups stop at the first absent view, so only that one is reported, by its full resource
    // name in the form package:id/entry, for example ending in id/sc_enable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
