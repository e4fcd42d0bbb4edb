/*
 * Binds the touch control view layout: a ConstraintLayout root with a help ImageView, a
 * MaterialButton and a SwitchMaterial. bind finds those three children by id, reuses the root as
 * contentLayout, and builds the instance only if all three are present. inflate is the usual entry
 * point and calls bind on the freshly inflated tree.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class TouchControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpImage;

  /**
   * Always the same object as rootView, since bind fills it with the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton movieModeButton;

  /**
   * Filled from the view with id sc_enable; bind holds it in a local named enableSwitch before
   * passing it here.
   */
  @NonNull
  public final SwitchMaterial scEnable;

  public TouchControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpImage, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton movieModeButton, @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.helpImage = helpImage;
    this.contentLayout = contentLayout;
    this.movieModeButton = movieModeButton;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new root rather than parent. Attaching below requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.touch_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchControlViewBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_help;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never triggers the missing-view error. A
      // root of another type throws ClassCastException here, but only after iv_help has been
      // found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.mb_movie_mode;
      MaterialButton movieModeButton = ViewBindings.findChildViewById(rootView, id);
      if (movieModeButton == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      return new TouchControlViewBinding((ConstraintLayout) rootView, helpImage, contentLayout,
          movieModeButton, enableSwitch);
    }
    // id holds the first failed lookup. For example, it holds R.id.mb_movie_mode when the help
    // image exists but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
