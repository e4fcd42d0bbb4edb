/*
 * Binds R.layout.widget_connect_status. inflate builds the tree, bind finds an image view and a
 * text view by id, and the constructor keeps them beside the LinearLayoutCompat root. Callers read
 * statusIcon and statusText directly, and bind throws rather than returning when either id is
 * absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class WidgetConnectStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Bound to id iv_status. The field and id names differ, so look for iv_status in the layout.
   */
  @NonNull
  public final ImageView statusIcon;

  /**
   * Bound to id tv_status.
   */
  @NonNull
  public final TextView statusText;

  public WidgetConnectStatusBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView statusIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConnectStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays false so inflate returns this root,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_connect_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConnectStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // iv_status is checked first, so when both ids are absent the message names iv_status.
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root; any other type throws ClassCastException.
      return new WidgetConnectStatusBinding((LinearLayoutCompat) rootView, ivStatus, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
