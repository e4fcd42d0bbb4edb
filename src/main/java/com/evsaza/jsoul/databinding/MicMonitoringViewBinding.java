/*
 * Gives typed access to the views of the mic_monitoring_view layout: an expandable section, a
 * guideline, a help icon, an expand button, a range seek bar and an enable switch. Inflating ends
 * in bind, which finds each child by ID in a fixed order and hands the views to the constructor.
 * The first child not found aborts binding with a NullPointerException that names its ID.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class MicMonitoringViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final MaterialButton mbExpand;

  /**
   * Filled from the view with ID rsb_value, so a search of the layout for this field's name will
   * not find it.
   */
  @NonNull
  public final RangeSeekBar valueSeekBar;

  @NonNull
  public final SwitchMaterial scEnable;

  public MicMonitoringViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull Guideline glCenter,
      @NonNull ImageView ivHelp, @NonNull MaterialButton mbExpand, @NonNull RangeSeekBar valueSeekBar,
      @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.glCenter = glCenter;
    this.ivHelp = ivHelp;
    this.mbExpand = mbExpand;
    this.valueSeekBar = valueSeekBar;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicMonitoringViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicMonitoringViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent-derived layout
    // parameters while letting this method choose whether to attach; true with a null parent
    // cannot work.
    View root = inflater.inflate(R.layout.mic_monitoring_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicMonitoringViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the return to the error code, with id left on the lookup that failed.
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.mb_expand;
      MaterialButton mbExpand = ViewBindings.findChildViewById(rootView, id);
      if (mbExpand == null) {
        break missingId;
      }

      id = R.id.rsb_value;
      RangeSeekBar rsbValue = ViewBindings.findChildViewById(rootView, id);
      if (rsbValue == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new MicMonitoringViewBinding((ConstraintLayout) rootView, expandableLayout, glCenter,
          ivHelp, mbExpand, rsbValue, scEnable);
    }
    // If both iv_help and sc_enable are missing, only iv_help is reported, because the lookups
    // stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
