/*
 * Collects the seven required views of the widget_safe_hearing_view layout, among them a
 * SemicircleControlView, an ExpandableLayout, four MaterialButtons and a switch, into one holder
 * with final fields. inflate builds the tree and gives its root to bind. bind looks up each child
 * in a fixed order and throws on the first one that is absent, so a holder exists only when all
 * seven are present. The ConstraintLayout root is kept for getRoot.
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
import com.evsaza.jsoul.widget.SemicircleControlView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 安全聆听界面
 */
public final class WidgetSafeHearingViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is ccv_control, not from an id matching this field's name, so
   * the layout and this lookup must both keep that id.
   */
  @NonNull
  public final SemicircleControlView semicircleControl;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final MaterialButton mb85;

  @NonNull
  public final MaterialButton mb95;

  @NonNull
  public final MaterialButton mbDefault;

  @NonNull
  public final MaterialButton mbSafeHearing;

  @NonNull
  public final SwitchMaterial scEnable;

  /**
   * Four parameters share the MaterialButton type and are matched only by position. bind passes
   * them as mb85, mb95, mbDefault, mbSafeHearing, so swapping two of them in either place still
   * compiles but binds the wrong buttons.
   */
  public WidgetSafeHearingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SemicircleControlView semicircleControl, @NonNull ExpandableLayout expandableLayout,
      @NonNull MaterialButton mb85, @NonNull MaterialButton mb95,
      @NonNull MaterialButton mbDefault, @NonNull MaterialButton mbSafeHearing,
      @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.semicircleControl = semicircleControl;
    this.expandableLayout = expandableLayout;
    this.mb85 = mb85;
    this.mb95 = mb95;
    this.mbDefault = mbDefault;
    this.mbSafeHearing = mbSafeHearing;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSafeHearingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSafeHearingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root while still letting the parent supply layout
    // params. The optional addView then attaches it, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_safe_hearing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSafeHearingViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of lookups decides which id is reported: if both mb_85 and sc_enable were absent,
    // mb_85 would be named, because the block exits before sc_enable is searched.
    missingId: {
      id = R.id.ccv_control;
      SemicircleControlView ccvControl = ViewBindings.findChildViewById(rootView, id);
      if (ccvControl == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.mb_85;
      MaterialButton mb85 = ViewBindings.findChildViewById(rootView, id);
      if (mb85 == null) {
        break missingId;
      }

      id = R.id.mb_95;
      MaterialButton mb95 = ViewBindings.findChildViewById(rootView, id);
      if (mb95 == null) {
        break missingId;
      }

      id = R.id.mb_default;
      MaterialButton mbDefault = ViewBindings.findChildViewById(rootView, id);
      if (mbDefault == null) {
        break missingId;
      }

      id = R.id.mb_safe_hearing;
      MaterialButton mbSafeHearing = ViewBindings.findChildViewById(rootView, id);
      if (mbSafeHearing == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      // The root is cast here, after all seven lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new WidgetSafeHearingViewBinding((ConstraintLayout) rootView, ccvControl,
          expandableLayout, mb85, mb95, mbDefault, mbSafeHearing, scEnable);
    }
    // getResourceName turns the failing int id back into its package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
