/*
 * Binds the spatial audio view: a guideline, an icon, a scrolling tip text, an enable switch and a
 * title under a constraint layout root. inflate creates the tree without attaching, optionally
 * adds it to parent, then calls bind. bind looks up five IDs in order and throws on the first
 * missing one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsaza.jsoul.widget.MarqueeTextView;

public final class SpatialaudioViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views, but it is still a required child: removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final MarqueeTextView tipText;

  @NonNull
  public final SwitchMaterial scEnable;

  @NonNull
  public final TextView titleText;

  public SpatialaudioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull ImageView audioIcon,
      @NonNull MarqueeTextView tipText, @NonNull SwitchMaterial scEnable,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.audioIcon = audioIcon;
    this.tipText = tipText;
    this.scEnable = scEnable;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpatialaudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpatialaudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; the explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.spatialaudio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpatialaudioViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; for example, if sc_enable is missing, the guideline, icon
    // and tip text are found, then the break leaves id equal to R.id.sc_enable and
    // tv_spatial_audio is not searched.
    missingId: {
      id = R.id.gl_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.iv_spatial_audio;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.mtv_tip;
      MarqueeTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      // The local name differs from the field it fills: this switch is stored in scEnable through
      // the constructor argument.
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.tv_spatial_audio;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments are positional, so enableSwitch lands in scEnable; the cast requires a
      // ConstraintLayout root.
      return new SpatialaudioViewBinding((ConstraintLayout) rootView, centerGuideline, audioIcon,
          tipText, enableSwitch, titleText);
    }
    // Only reached by a break; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
