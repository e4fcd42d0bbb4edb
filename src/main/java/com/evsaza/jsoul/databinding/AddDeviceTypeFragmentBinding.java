/*
 * Holds typed references to the views of the add_device_type_fragment layout, whose
 * LinearLayoutCompat root contains a Guideline, an ImageView, a TitleBar and a TextView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id and
 * either returns a binding holding all four references or throws, naming the first id it could not
 * find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

public final class AddDeviceTypeFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView earbudsImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView topText;

  public AddDeviceTypeFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Guideline centerGuideline, @NonNull ImageView earbudsImage,
      @NonNull TitleBar titleBar, @NonNull TextView topText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.earbudsImage = earbudsImage;
    this.titleBar = titleBar;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root receives no layout params from any parent and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent serves only to build layout params,
    // and the next lines attach the root instead. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.add_device_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceTypeFragmentBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.gl_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.iv_earbuds;
      ImageView earbudsImage = ViewBindings.findChildViewById(rootView, id);
      if (earbudsImage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_top_;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; a root view of another type
      // fails here with ClassCastException after every lookup has succeeded.
      return new AddDeviceTypeFragmentBinding((LinearLayoutCompat) rootView, centerGuideline,
          earbudsImage, titleBar, topText);
    }
    // id still holds the lookup that failed. If gl_center is found but iv_earbuds is not, the
    // message carries the full resource name of iv_earbuds, and titleBar and tv_top_ are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
