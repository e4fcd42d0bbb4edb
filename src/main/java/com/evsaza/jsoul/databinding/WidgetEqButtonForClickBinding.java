/*
 * Binds R.layout.widget_eq_button_for_click. inflate builds the tree, bind finds a MaterialButton
 * and a text view by id, and the constructor keeps them with the ConstraintLayout root so callers
 * use mbEq and tvEqMode without searching. A missing id makes bind throw, so no binding with null
 * fields is returned.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class WidgetEqButtonForClickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mbEq;

  @NonNull
  public final TextView tvEqMode;

  public WidgetEqButtonForClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mbEq, @NonNull TextView tvEqMode) {
    this.rootView = rootView;
    this.mbEq = mbEq;
    this.tvEqMode = tvEqMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEqButtonForClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEqButtonForClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching stays false so inflate returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.widget_eq_button_for_click, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEqButtonForClickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // mb_eq is checked first, so when both ids are absent the message names mb_eq.
    missingId: {
      id = R.id.mb_eq;
      MaterialButton mbEq = ViewBindings.findChildViewById(rootView, id);
      if (mbEq == null) {
        break missingId;
      }

      id = R.id.tv_eq_mode;
      TextView tvEqMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEqMode == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other type throws ClassCastException.
      return new WidgetEqButtonForClickBinding((ConstraintLayout) rootView, mbEq, tvEqMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
