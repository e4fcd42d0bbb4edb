/*
 * Maps one inflated add_device_detail_list_item cell to its photo, check mark and name views.
 * inflate builds the cell and passes it to bind. bind finds ifv_photo, iv_checked and tv_name in
 * that order among the root's descendants and returns them with the ConstraintLayout root, or
 * throws naming the first id not found.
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

/**
 * Binding for one add_device_detail_list_item cell: device photo, check mark and name.
 */
public final class AddDeviceDetailListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvPhoto;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvName;

  public AddDeviceDetailListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvPhoto, @NonNull ImageView ivChecked, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ifvPhoto = ifvPhoto;
    this.ivChecked = ivChecked;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the cell LayoutParams of the parent's type, while
    // false keeps the adding under this method's control.
    View root = inflater.inflate(R.layout.add_device_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceDetailListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    // Each failed lookup breaks out of this block to the error path below, so the order of lookups
    // decides which id is reported when several are missing: with both iv_checked and tv_name
    // absent, the message names iv_checked.
    missingId: {
      id = R.id.ifv_photo;
      ImageFilterView ifvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ifvPhoto == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AddDeviceDetailListItemBinding((ConstraintLayout) rootView, ifvPhoto, ivChecked,
          tvName);
    }
    // getResourceName gives the id's full package:type/entry name; an id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
