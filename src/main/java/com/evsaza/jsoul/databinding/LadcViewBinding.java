/*
 * Binds the ladc_view layout: a ConstraintLayout root holding a center Guideline, an image, a
 * Material switch and a text view. inflate yields the root and hands it to bind. bind finds the
 * four children in a fixed order and returns the holder, or throws a NullPointerException naming
 * the first resource it could not find.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LadcViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivLadc;

  @NonNull
  public final SwitchMaterial scEnable;

  @NonNull
  public final TextView tvLdac;

  public LadcViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glCenter,
      @NonNull ImageView ivLadc, @NonNull SwitchMaterial scEnable, @NonNull TextView tvLdac) {
    this.rootView = rootView;
    this.glCenter = glCenter;
    this.ivLadc = ivLadc;
    this.scEnable = scEnable;
    this.tvLdac = tvLdac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LadcViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LadcViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation. The later addView attaches the
    // view and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ladc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LadcViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Lookups go gl_center, iv_ladc, sc_enable, tv_ldac. If only sc_enable is missing, the first
    // two succeed, id is left at sc_enable, the message names it, and tv_ldac is never searched.
    missingId: {
      // A Guideline is a View child of the root, so it must be present in the layout like the
      // visible views, or binding fails here.
      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_ladc;
      ImageView ivLadc = ViewBindings.findChildViewById(rootView, id);
      if (ivLadc == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      id = R.id.tv_ldac;
      TextView tvLdac = ViewBindings.findChildViewById(rootView, id);
      if (tvLdac == null) {
        break missingId;
      }

      // A ConstraintLayout root is required by this cast. The switch and the other views are
      // handed over exactly as found.
      return new LadcViewBinding((ConstraintLayout) rootView, glCenter, ivLadc, scEnable, tvLdac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
