/*
 * Holds typed references to the button found as mb_movie_mode and the switch found as sc_enable in
 * the widget_light_sensation_view layout. An inflate overload creates the tree and calls bind on
 * its root. bind checks the two children in order, fails fast if one is absent, and wraps them
 * with the root, which getRoot returns for adding to a screen.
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
 * 光感界面
 */
public final class WidgetLightSensationViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mbMovieMode;

  @NonNull
  public final SwitchMaterial scEnable;

  public WidgetLightSensationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mbMovieMode, @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.mbMovieMode = mbMovieMode;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLightSensationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent converts the root's layout_ attributes into LayoutParams, so
    // they only take effect once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLightSensationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root instead of the parent, which is
    // what bind expects. The manual addView then attaches it, and needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_light_sensation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLightSensationViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mb_movie_mode;
      MaterialButton mbMovieMode = ViewBindings.findChildViewById(rootView, id);
      if (mbMovieMode == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException even
      // though both children were found.
      return new WidgetLightSensationViewBinding((ConstraintLayout) rootView, mbMovieMode, scEnable
          );
    }
    // id still holds the lookup that failed, so the message names that view's resource, not the
    // first or last one in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
