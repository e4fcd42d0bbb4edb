/*
 * Binds the views of the device_manager_item layout to typed final fields. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up four required children by id, in a
 * fixed order, and stops at the first one absent. If all four are found, it hands them and the
 * root to the constructor.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.evsaza.jsoul.widget.ConnectStatusView;

public final class DeviceManagerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters; no
   * separate lookup fills it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConnectStatusView connectStatusView;

  @NonNull
  public final ImageFilterView ifvPhoto;

  /**
   * Filled from the child with id iv_select.
   */
  @NonNull
  public final ImageView selectView;

  @NonNull
  public final TextView tvName;

  public DeviceManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConnectStatusView connectStatusView,
      @NonNull ImageFilterView ifvPhoto, @NonNull ImageView selectView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.connectStatusView = connectStatusView;
    this.ifvPhoto = ifvPhoto;
    this.selectView = selectView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, which happens below only on request; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.device_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceManagerItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout, before any child lookup
      // runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.connectStatusView;
      // findChildViewById searches below rootView's children and never matches rootView itself.
      ConnectStatusView connectStatusView = ViewBindings.findChildViewById(rootView, id);
      if (connectStatusView == null) {
        break missingId;
      }

      id = R.id.ifv_photo;
      ImageFilterView ifvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ifvPhoto == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DeviceManagerItemBinding((ConstraintLayout) rootView, rootLayout,
          connectStatusView, ifvPhoto, ivSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
