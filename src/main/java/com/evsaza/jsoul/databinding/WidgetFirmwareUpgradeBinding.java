/*
 * Binds R.layout.widget_firmware_upgrade. inflate builds the tree, and bind finds six required
 * children by id: a FrameLayout, a MaterialButton, a ProgressBar and three text views. The
 * constructor keeps them with the LinearLayoutCompat root. Callers then reach these views through
 * the final fields with no further lookups, and a layout missing any of the six ids makes bind
 * throw instead of returning a binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class WidgetFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flForClick;

  @NonNull
  public final MaterialButton mbToUpdate;

  @NonNull
  public final ProgressBar pbOtaProgress;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvOtaTestMode;

  @NonNull
  public final TextView tvProgress;

  public WidgetFirmwareUpgradeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flForClick, @NonNull MaterialButton mbToUpdate,
      @NonNull ProgressBar pbOtaProgress, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvOtaTestMode, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.flForClick = flForClick;
    this.mbToUpdate = mbToUpdate;
    this.pbOtaProgress = pbOtaProgress;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvOtaTestMode = tvOtaTestMode;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so inflate returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.widget_firmware_upgrade, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow the constructor's parameter order, so when several ids are absent the message
    // names the earliest: with pb_ota_progress and tv_progress both missing it reports
    // pb_ota_progress.
    missingId: {
      id = R.id.fl_for_click;
      FrameLayout flForClick = ViewBindings.findChildViewById(rootView, id);
      if (flForClick == null) {
        break missingId;
      }

      id = R.id.mb_to_update;
      MaterialButton mbToUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mbToUpdate == null) {
        break missingId;
      }

      id = R.id.pb_ota_progress;
      ProgressBar pbOtaProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbOtaProgress == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_ota_test_mode;
      TextView tvOtaTestMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaTestMode == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The three TextView arguments share a type, so swapping any two still compiles but binds
      // the wrong text views; their order must match the constructor. The cast needs a
      // LinearLayoutCompat root, else ClassCastException.
      return new WidgetFirmwareUpgradeBinding((LinearLayoutCompat) rootView, flForClick, mbToUpdate,
          pbOtaProgress, tvCurrentVersion, tvOtaTestMode, tvProgress);
    }
    // getResourceName gives the full package:id/entry name of the last id tried, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
