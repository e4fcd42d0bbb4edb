/*
 * Binds guide_4_touch_activity to its single required child, ll_view_container, beside the
 * LinearLayoutCompat root. inflate produces the tree, and bind resolves that one id or throws
 * naming it.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

/**
 * Binding for guide_4_touch_activity: the container that receives one device's touch guide view.
 */
public final class Guide4TouchActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout llViewContainer;

  public Guide4TouchActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout llViewContainer) {
    this.rootView = rootView;
    this.llViewContainer = llViewContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Guide4TouchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Guide4TouchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the root joins parent just after, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.guide_4_touch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Guide4TouchActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      id = R.id.ll_view_container;
      LinearLayout llViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llViewContainer == null) {
        break missingId;
      }

      // With only one lookup, the error path can only name ll_view_container; a wrong root type
      // throws ClassCastException here instead.
      return new Guide4TouchActivityBinding((LinearLayoutCompat) rootView, llViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
