/*
 * Binds the views of R.layout.touchcontrol_switch_pop_item. inflate builds the tree and passes its
 * root to bind, which finds four required children by id and hands them, with the root, to the
 * constructor. Callers then read the final fields directly instead of searching the tree again. A
 * layout lacking any of the four ids fails inside bind rather than yielding a partly filled
 * binding.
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
import cn.zennelia.base.widget.CommonShapeButton;

public final class TouchcontrolSwitchPopItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonShapeButton csbDefaultTag;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivTouchFunction;

  @NonNull
  public final TextView tvTouchName;

  public TouchcontrolSwitchPopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonShapeButton csbDefaultTag, @NonNull ImageView ivChecked,
      @NonNull ImageView ivTouchFunction, @NonNull TextView tvTouchName) {
    this.rootView = rootView;
    this.csbDefaultTag = csbDefaultTag;
    this.ivChecked = ivChecked;
    this.ivTouchFunction = ivTouchFunction;
    this.tvTouchName = tvTouchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchcontrolSwitchPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchcontrolSwitchPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes. Attaching stays false so inflate returns the item root rather than the
    // parent.
    View root = inflater.inflate(R.layout.touchcontrol_switch_pop_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchcontrolSwitchPopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this fixed order, so when several ids are absent the message names the
    // earliest: with iv_checked and tv_touch_name both missing it reports iv_checked.
    missingId: {
      id = R.id.csb_default_tag;
      CommonShapeButton csbDefaultTag = ViewBindings.findChildViewById(rootView, id);
      if (csbDefaultTag == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_touch_function;
      ImageView ivTouchFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchFunction == null) {
        break missingId;
      }

      id = R.id.tv_touch_name;
      TextView tvTouchName = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout layout root; a root of any other type throws
      // ClassCastException here.
      return new TouchcontrolSwitchPopItemBinding((ConstraintLayout) rootView, csbDefaultTag,
          ivChecked, ivTouchFunction, tvTouchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
