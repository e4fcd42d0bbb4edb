/*
 * Binds the battery_view layout to typed fields: two guidelines, two images, a text and a
 * CommonShapeButton, all found beneath a ConstraintLayout root. bind checks six children in order
 * and throws a NullPointerException naming the first missing ID. The inflate overloads inflate
 * detached and then call bind. Unlike the other fields, containerLayout is not looked up at all
 * but is the root itself.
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
import cn.zennelia.base.widget.CommonShapeButton;

public final class BatteryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so it can never be reported missing, and any change made
   * through one is seen through the other.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final ImageView disconnectImage;

  /**
   * batteryText is read from R.id.tv_battery and tagButton from R.id.tv_tag.
   */
  @NonNull
  public final TextView batteryText;

  @NonNull
  public final CommonShapeButton tagButton;

  public BatteryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull Guideline centerGuideline,
      @NonNull Guideline verticalGuideline, @NonNull ImageView batteryImage,
      @NonNull ImageView disconnectImage, @NonNull TextView batteryText,
      @NonNull CommonShapeButton tagButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.centerGuideline = centerGuideline;
    this.verticalGuideline = verticalGuideline;
    this.batteryImage = batteryImage;
    this.disconnectImage = disconnectImage;
    this.batteryText = batteryText;
    this.tagButton = tagButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View equal to the layout root; a true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.battery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryViewBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing; the later cast at construction
      // then cannot fail.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookups start at R.id.gl_center, so with R.id.iv_disconnect absent, three lookups pass and
      // the exception names the resource of R.id.iv_disconnect.
      id = R.id.gl_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.iv_disconnect;
      ImageView disconnectImage = ViewBindings.findChildViewById(rootView, id);
      if (disconnectImage == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      CommonShapeButton tagButton = ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      return new BatteryViewBinding((ConstraintLayout) rootView, containerLayout, centerGuideline,
          verticalGuideline, batteryImage, disconnectImage, batteryText, tagButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
