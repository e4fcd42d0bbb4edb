/*
 * Binds the fourteen required child views of R.layout.tws_view: four BatteryView instances, three
 * nested ConstraintLayouts, a ConnectStatusView, three Guidelines, an ImageFilterView, a Space and
 * a text view. inflate builds the tree and passes its root to bind. bind looks each child up by id
 * in turn and, only when all are found, passes them by position to the constructor. The binding
 * then serves as a fixed set of references, so callers never repeat the id searches; a layout
 * lacking any id makes bind throw.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.evsaza.jsoul.widget.BatteryView;
import com.evsaza.jsoul.widget.ConnectStatusView;

public final class TwsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BatteryView batteryViewBox;

  /**
   * Bound to the view with id battery_view_headphone.
   */
  @NonNull
  public final BatteryView batteryHeadphone;

  @NonNull
  public final BatteryView batteryViewLeft;

  @NonNull
  public final BatteryView batteryViewRight;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clTwsBatteryContainer;

  /**
   * Found by a lookup among rootView's children, so it is a separate view from rootView even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clTwsRootContainer;

  @NonNull
  public final ConnectStatusView connectStatusView;

  /**
   * Bound to id gl_1. A Guideline is a ConstraintLayout helper that draws nothing and only
   * positions the siblings constrained to it.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline gl4Image;

  @NonNull
  public final Guideline gl4Name;

  @NonNull
  public final ImageFilterView ivPhoto;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvName;

  public TwsViewBinding(@NonNull ConstraintLayout rootView, @NonNull BatteryView batteryViewBox,
      @NonNull BatteryView batteryHeadphone, @NonNull BatteryView batteryViewLeft,
      @NonNull BatteryView batteryViewRight, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clTwsBatteryContainer,
      @NonNull ConstraintLayout clTwsRootContainer,
      @NonNull ConnectStatusView connectStatusView, @NonNull Guideline guideline1,
      @NonNull Guideline gl4Image, @NonNull Guideline gl4Name, @NonNull ImageFilterView ivPhoto,
      @NonNull Space space, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.batteryViewBox = batteryViewBox;
    this.batteryHeadphone = batteryHeadphone;
    this.batteryViewLeft = batteryViewLeft;
    this.batteryViewRight = batteryViewRight;
    this.clLeft = clLeft;
    this.clTwsBatteryContainer = clTwsBatteryContainer;
    this.clTwsRootContainer = clTwsRootContainer;
    this.connectStatusView = connectStatusView;
    this.guideline1 = guideline1;
    this.gl4Image = gl4Image;
    this.gl4Name = gl4Name;
    this.ivPhoto = ivPhoto;
    this.space = space;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so inflate returns the tws_view root rather than the parent.
    View root = inflater.inflate(R.layout.tws_view, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow the order of the constructor's parameters, so when several ids are absent the
    // message names the earliest; for example, battery_view_left and tv_name both missing reports
    // battery_view_left.
    missingId: {
      id = R.id.battery_view_box;
      BatteryView batteryViewBox = ViewBindings.findChildViewById(rootView, id);
      if (batteryViewBox == null) {
        break missingId;
      }

      id = R.id.battery_view_headphone;
      BatteryView batteryViewHeadphone = ViewBindings.findChildViewById(rootView, id);
      if (batteryViewHeadphone == null) {
        break missingId;
      }

      id = R.id.battery_view_left;
      BatteryView batteryViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (batteryViewLeft == null) {
        break missingId;
      }

      id = R.id.battery_view_right;
      BatteryView batteryViewRight = ViewBindings.findChildViewById(rootView, id);
      if (batteryViewRight == null) {
        break missingId;
      }

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_tws_battery_container;
      ConstraintLayout clTwsBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTwsBatteryContainer == null) {
        break missingId;
      }

      id = R.id.cl_tws_root_container;
      ConstraintLayout clTwsRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTwsRootContainer == null) {
        break missingId;
      }

      id = R.id.connectStatusView;
      ConnectStatusView connectStatusView = ViewBindings.findChildViewById(rootView, id);
      if (connectStatusView == null) {
        break missingId;
      }

      id = R.id.gl_1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl_4_image;
      Guideline gl4Image = ViewBindings.findChildViewById(rootView, id);
      if (gl4Image == null) {
        break missingId;
      }

      id = R.id.gl_4_name;
      Guideline gl4Name = ViewBindings.findChildViewById(rootView, id);
      if (gl4Name == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageFilterView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so swapping two BatteryViews or two
      // Guidelines still compiles but binds the wrong views; the order must match the constructor.
      // The cast also needs a ConstraintLayout root, else ClassCastException.
      return new TwsViewBinding((ConstraintLayout) rootView, batteryViewBox, batteryViewHeadphone,
          batteryViewLeft, batteryViewRight, clLeft, clTwsBatteryContainer, clTwsRootContainer,
          connectStatusView, gl1, gl4Image, gl4Name, ivPhoto, space, tvName);
    }
    // getResourceName gives the full package:id/entry name of the last id tried, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
