/*
 * Maps the two image views and two text views of the widget_touch_control_view layout onto final
 * fields of one holder. Either inflate overload inflates the layout and passes its root to bind.
 * bind searches for the four children in a fixed order and builds the holder only if every one is
 * found. getRoot returns the ConstraintLayout root so callers can insert it into a screen or list.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

/**
 * 触控控制
 */
public final class WidgetTouchControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivTouchAction;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvTouchName;

  /**
   * The two ImageView and the two TextView parameters are matched by position only. bind passes
   * ivArrowRight before ivTouchAction and tvFunction before tvTouchName, and swapping either pair
   * would compile but bind the wrong views.
   */
  public WidgetTouchControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivTouchAction,
      @NonNull TextView tvFunction, @NonNull TextView tvTouchName) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivTouchAction = ivTouchAction;
    this.tvFunction = tvFunction;
    this.tvTouchName = tvTouchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTouchControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTouchControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // needs. When attachToParent is true, the root is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.widget_touch_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTouchControlViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out at once, so at most one missing id is ever reported. With
    // tv_function and tv_touch_name both absent, the error names tv_function.
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_touch_action;
      ImageView ivTouchAction = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchAction == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_touch_name;
      TextView tvTouchName = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchName == null) {
        break missingId;
      }

      // This cast runs only after all four children are found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new WidgetTouchControlViewBinding((ConstraintLayout) rootView, ivArrowRight,
          ivTouchAction, tvFunction, tvTouchName);
    }
    // getResourceName converts the failing id into a readable package:id/entry name, for example
    // one ending in id/tv_function, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
