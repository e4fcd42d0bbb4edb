/*
 * Binds one view of the guide_pdf_item layout: a ConstraintLayout root with a check button, a
 * rounded cover image and a device-name text view. The three-argument inflate lets a caller create
 * the view with a parent's layout params without attaching it. bind then resolves mb_check,
 * riv_cover and tv_device_name in that order and throws, naming the first one missing.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GuidePdfItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The first id bind checks, so its absence is reported before any other.
   */
  @NonNull
  public final MaterialButton mbCheck;

  @NonNull
  public final RoundedImageView rivCover;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Keeps the references exactly as passed; bind is the path that ensures they are all non-null.
   */
  public GuidePdfItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton mbCheck,
      @NonNull RoundedImageView rivCover, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.mbCheck = mbCheck;
    this.rivCover = rivCover;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets that parent's layout params but is
    // left for the caller to add.
    View root = inflater.inflate(R.layout.guide_pdf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePdfItemBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so that a failure can be named after the block ends.
    int id;
    missingId: {
      id = R.id.mb_check;
      MaterialButton mbCheck = ViewBindings.findChildViewById(rootView, id);
      if (mbCheck == null) {
        break missingId;
      }

      // riv_cover is also used by the video item layout; each binding searches only within its own
      // root, so the two do not collide.
      id = R.id.riv_cover;
      RoundedImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a ConstraintLayout.
      return new GuidePdfItemBinding((ConstraintLayout) rootView, mbCheck, rivCover, tvDeviceName);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
