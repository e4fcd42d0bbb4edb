/*
 * Holds typed references to the views of the anc_view layout: a ConstraintLayout root containing
 * an ExpandableLayout, two MaterialButtons, the project's RangeSeekBar, a SwitchMaterial and a
 * TextView. Inflating through either inflate overload ends in bind. bind resolves the six children
 * by id in a fixed order and constructs the binding only when all of them are present. The first
 * absent id is reported in a NullPointerException.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AncViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final MaterialButton ancButton;

  @NonNull
  public final MaterialButton strengthButton;

  @NonNull
  public final RangeSeekBar valueSeekBar;

  /**
   * scEnable and tvReset keep id-style names, while bind's locals are enableSwitch and resetText.
   * The constructor links them only by position.
   */
  @NonNull
  public final SwitchMaterial scEnable;

  @NonNull
  public final TextView tvReset;

  /**
   * ancButton and strengthButton share the type MaterialButton, so passing them in the wrong order
   * would still compile but would attach each field to the other button.
   */
  public AncViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull MaterialButton ancButton,
      @NonNull MaterialButton strengthButton, @NonNull RangeSeekBar valueSeekBar,
      @NonNull SwitchMaterial scEnable, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.ancButton = ancButton;
    this.strengthButton = strengthButton;
    this.valueSeekBar = valueSeekBar;
    this.scEnable = scEnable;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AncViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AncViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so bind always
    // receives the layout's root. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.anc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AncViewBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.mb_anc;
      MaterialButton ancButton = ViewBindings.findChildViewById(rootView, id);
      if (ancButton == null) {
        break missingId;
      }

      id = R.id.mb_strength;
      MaterialButton strengthButton = ViewBindings.findChildViewById(rootView, id);
      if (strengthButton == null) {
        break missingId;
      }

      id = R.id.rsb_value;
      // The lookup is typed as the project's RangeSeekBar, so the view with id rsb_value must be
      // that class or a subclass for the assignment to succeed.
      RangeSeekBar valueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (valueSeekBar == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException here.
      return new AncViewBinding((ConstraintLayout) rootView, expandableLayout, ancButton,
          strengthButton, valueSeekBar, enableSwitch, resetText);
    }
    // With expandable_layout and mb_anc present but mb_strength absent, id is R.id.mb_strength at
    // the break, so its full resource name is reported and the remaining three ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
