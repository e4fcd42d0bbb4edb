/*
 * Binds the add-device screen's root to its two images and two buttons, each found by id. inflate
 * builds the layout detached, adds it to the parent only when attachToParent is true, and passes
 * the root to bind. bind searches for the four children in a fixed order; on the first one that is
 * absent, it throws with that id's resource name. Otherwise it casts the root and builds the
 * binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for add_device_activity: the pairing tip photo, the rotating loading image and the two
 * buttons. Fragments are added to the full-size fl_container by id, so it has no field.
 */
public final class AddDeviceActivityBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ifvLoading and ifvPhoto share one type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final ImageFilterView ifvLoading;

  @NonNull
  public final ImageFilterView ifvPhoto;

  @NonNull
  public final MaterialButton mbToBluetooth;

  @NonNull
  public final MaterialButton mbToManualControl;

  public AddDeviceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvLoading, @NonNull ImageFilterView ifvPhoto,
      @NonNull MaterialButton mbToBluetooth, @NonNull MaterialButton mbToManualControl) {
    this.rootView = rootView;
    this.ifvLoading = ifvLoading;
    this.ifvPhoto = ifvPhoto;
    this.mbToBluetooth = mbToBluetooth;
    this.mbToManualControl = mbToManualControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.add_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      // The order is ifv_loading, ifv_photo, mb_to_bluetooth, mb_to_manual_control. With the first
      // two found and mb_to_bluetooth absent, the message names mb_to_bluetooth.
      id = R.id.ifv_loading;
      ImageFilterView ifvLoading = ViewBindings.findChildViewById(rootView, id);
      if (ifvLoading == null) {
        break missingId;
      }

      id = R.id.ifv_photo;
      ImageFilterView ifvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ifvPhoto == null) {
        break missingId;
      }

      id = R.id.mb_to_bluetooth;
      MaterialButton mbToBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (mbToBluetooth == null) {
        break missingId;
      }

      id = R.id.mb_to_manual_control;
      MaterialButton mbToManualControl = ViewBindings.findChildViewById(rootView, id);
      if (mbToManualControl == null) {
        break missingId;
      }

      // The cast runs after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new AddDeviceActivityBinding((ConstraintLayout) rootView, ifvLoading, ifvPhoto,
          mbToBluetooth, mbToManualControl);
    }
    // Reached only through a break, so id is the first missing view and getResourceName gives its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
