/*
 * Binds the night_light_view layout into final fields: a ConstraintLayout root holding an
 * ExpandableLayout, a Guideline, four MaterialButtons, a SwitchMaterial and a TextView. inflate
 * builds the tree and calls bind, which looks up the eight children one by one and constructs the
 * binding only when every lookup succeeds. The constructor's parameters run in a different order
 * from the field declarations, so bind's argument list follows the constructor and not the fields.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class NightLightViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final MaterialButton mbExpand;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final MaterialButton redButton;

  @NonNull
  public final MaterialButton redIndicatorButton;

  @NonNull
  public final SwitchMaterial scEnable;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton whiteButton;

  /**
   * The four MaterialButton parameters mbExpand, redButton, redIndicatorButton and whiteButton
   * share one type. Swapping two of them in a call still compiles and stores the views in the
   * wrong fields, so callers must keep exactly this order.
   */
  public NightLightViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull Guideline centerGuideline,
      @NonNull MaterialButton mbExpand, @NonNull MaterialButton redButton,
      @NonNull MaterialButton redIndicatorButton, @NonNull MaterialButton whiteButton,
      @NonNull SwitchMaterial scEnable, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.mbExpand = mbExpand;
    this.expandableLayout = expandableLayout;
    this.redButton = redButton;
    this.redIndicatorButton = redIndicatorButton;
    this.scEnable = scEnable;
    this.titleText = titleText;
    this.whiteButton = whiteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightLightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightLightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the ConstraintLayout
    // root. The parent is only used for layout params, and a true attachToParent needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.night_light_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightLightViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups follow the constructor's argument order. For example, with expandable_layout and
    // gl_center present but mb_expand absent, id equals R.id.mb_expand at the break, and the
    // thrown message names mb_expand.
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.mb_expand;
      // Held locally as expandButton but stored in the field mbExpand.
      MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.mb_red;
      MaterialButton redButton = ViewBindings.findChildViewById(rootView, id);
      if (redButton == null) {
        break missingId;
      }

      id = R.id.mb_red_indicator;
      MaterialButton redIndicatorButton = ViewBindings.findChildViewById(rootView, id);
      if (redIndicatorButton == null) {
        break missingId;
      }

      id = R.id.mb_white;
      MaterialButton whiteButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteButton == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      // Held locally as switchMaterial but stored in the field scEnable.
      SwitchMaterial switchMaterial = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException for a root that is not a ConstraintLayout. The buttons are
      // passed in constructor order: expand, red, red indicator, white.
      return new NightLightViewBinding((ConstraintLayout) rootView, expandableLayout,
          centerGuideline, expandButton, redButton, redIndicatorButton, whiteButton,
          switchMaterial, titleText);
    }
    // getResourceName returns the package:id/entry form and throws Resources.NotFoundException for
    // an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
