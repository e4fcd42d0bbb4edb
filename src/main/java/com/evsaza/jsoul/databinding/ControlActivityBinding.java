/*
 * Binds the control_activity layout, with a ConstraintLayout root, to typed fields for two
 * FrameLayouts, a LinearLayoutCompat, a NestedScrollView, a TitleBar and a TwsView. Both inflate
 * overloads end in bind. bind looks up the six children in a fixed order and throws a
 * NullPointerException naming the first missing ID. The binding only keeps references; it sets no
 * listeners and holds no other state.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.evsaza.jsoul.widget.TwsView;

public final class ControlActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Filled from R.id.fl_intercept_click_when_ota; frameContainer comes from R.id.fl_container and
   * widgetContainer from R.id.ll_widget_container.
   */
  @NonNull
  public final FrameLayout interceptFrame;

  @NonNull
  public final LinearLayoutCompat widgetContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * findChildViewById returns a generic type, so assigning its result to TwsView or TitleBar casts
   * it; a view of another type under these IDs throws ClassCastException rather than a null
   * result.
   */
  @NonNull
  public final TwsView twsView;

  public ControlActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull FrameLayout interceptFrame,
      @NonNull LinearLayoutCompat widgetContainer, @NonNull NestedScrollView scrollView,
      @NonNull TitleBar titleBar, @NonNull TwsView twsView) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.interceptFrame = interceptFrame;
    this.widgetContainer = widgetContainer;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.twsView = twsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root are not turned into layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlActivityBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // The order is fl_container, fl_intercept_click_when_ota, ll_widget_container, scrollView,
    // titleBar, tws_view. If both scrollView and tws_view are missing, only scrollView is
    // reported, because the break skips the rest.
    missingId: {
      id = R.id.fl_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.fl_intercept_click_when_ota;
      FrameLayout interceptFrame = ViewBindings.findChildViewById(rootView, id);
      if (interceptFrame == null) {
        break missingId;
      }

      id = R.id.ll_widget_container;
      LinearLayoutCompat widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tws_view;
      TwsView twsView = ViewBindings.findChildViewById(rootView, id);
      if (twsView == null) {
        break missingId;
      }

      return new ControlActivityBinding((ConstraintLayout) rootView, frameContainer,
          interceptFrame, widgetContainer, scrollView, titleBar, twsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
