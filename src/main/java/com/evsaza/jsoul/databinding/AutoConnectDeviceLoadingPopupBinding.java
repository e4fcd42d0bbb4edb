/*
 * Binds the auto_connect_device_loading_popup layout, whose root must be a LinearLayout, to typed
 * fields for an image, a progress bar and a title text. The inflate overloads delegate to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class AutoConnectDeviceLoadingPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from resource names: devicePhoto comes from R.id.iv_device_photo and
   * titleText from R.id.tv_title.
   */
  @NonNull
  public final ImageView devicePhoto;

  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final TextView titleText;

  public AutoConnectDeviceLoadingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView devicePhoto, @NonNull ProgressBar progressWheel,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.devicePhoto = devicePhoto;
    this.progressWheel = progressWheel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoConnectDeviceLoadingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoConnectDeviceLoadingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root and not parent; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.auto_connect_device_loading_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoConnectDeviceLoadingPopupBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // With the order photo, wheel, title, a layout lacking only R.id.tv_title passes two lookups
    // and breaks with id equal to R.id.tv_title, which the code after the block turns into the
    // exception message.
    missingId: {
      id = R.id.iv_device_photo;
      ImageView devicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoto == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressBar progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is another type, and it runs
      // only after all three children were found.
      return new AutoConnectDeviceLoadingPopupBinding((LinearLayout) rootView, devicePhoto,
          progressWheel, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
