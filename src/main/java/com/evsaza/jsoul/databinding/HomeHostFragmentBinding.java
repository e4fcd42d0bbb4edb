/*
 * Wraps the home_host_fragment layout, whose root FrameLayout is itself the content frame, so
 * rootView and contentFrame refer to the same object. bind does no child lookup; it only rejects
 * null and casts.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jsoul.jsoul.R;

public final class HomeHostFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  public HomeHostFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching. A non-null parent still gives layout params,
    // and addView then needs that parent.
    View root = inflater.inflate(R.layout.home_host_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHostFragmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check alone rejects a null root, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The frame is the root, not a child found by ID. A missing-view error cannot occur here, but
    // a root that is not a FrameLayout throws ClassCastException.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new HomeHostFragmentBinding((FrameLayout) rootView, contentFrame);
  }
}
