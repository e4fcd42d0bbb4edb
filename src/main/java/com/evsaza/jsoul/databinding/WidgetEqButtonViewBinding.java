/*
 * Binds R.layout.widget_eq_button_view. bind takes the ConstraintLayout root as the content layout
 * and finds two image views and a text view by id; the constructor then stores all of them.
 * inflate feeds bind its freshly built root. A missing id makes bind throw, so callers never see a
 * partly filled binding.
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

public final class WidgetEqButtonViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both fields.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivEqCheckStatus;

  @NonNull
  public final ImageView ivEqLogo;

  @NonNull
  public final TextView tvEqName;

  public WidgetEqButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivEqCheckStatus,
      @NonNull ImageView ivEqLogo, @NonNull TextView tvEqName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivEqCheckStatus = ivEqCheckStatus;
    this.ivEqLogo = ivEqLogo;
    this.tvEqName = tvEqName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEqButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEqButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching stays false so the root, not the
    // parent, is returned; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_eq_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEqButtonViewBinding bind(@NonNull View rootView) {
    // The root view itself is also the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // Holds the id of the lookup in progress, so after a break it names the first absent view. The
    // cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all children exist.
    int id;

    // Order decides the reported id: with iv_eq_check_status and tv_eq_name both absent, the
    // message names iv_eq_check_status.
    missingId: {
      id = R.id.iv_eq_check_status;
      ImageView ivEqCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEqCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_eq_logo;
      ImageView ivEqLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEqLogo == null) {
        break missingId;
      }

      id = R.id.tv_eq_name;
      TextView tvEqName = ViewBindings.findChildViewById(rootView, id);
      if (tvEqName == null) {
        break missingId;
      }

      return new WidgetEqButtonViewBinding((ConstraintLayout) rootView, contentLayout,
          ivEqCheckStatus, ivEqLogo, tvEqName);
    }
    // getResourceName yields the full package:id/entry name of the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
