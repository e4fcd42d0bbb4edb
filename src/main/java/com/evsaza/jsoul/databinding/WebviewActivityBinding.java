/*
 * Binds R.layout.webview_activity, whose root is a FrameLayout. inflate builds the tree, bind
 * finds four required children by id, and the constructor keeps them with the root in final
 * fields. Callers then use fullContainer, llContainer, llRoot and titleBar without further
 * lookups, and bind throws instead of returning when any id is absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found among rootView's children, so it is a separate FrameLayout from rootView.
   */
  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final TitleBar titleBar;

  public WebviewActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fullContainer,
      @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayoutCompat llRoot,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fullContainer = fullContainer;
    this.llContainer = llContainer;
    this.llRoot = llRoot;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root. Attaching stays false
    // so the return value is the layout root, not the parent.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // fullContainer is checked first, so with several ids absent the message names the earliest in
    // this order.
    missingId: {
      id = R.id.fullContainer;
      FrameLayout fullContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayoutCompat llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs a FrameLayout layout root; a root of another type throws
      // ClassCastException.
      return new WebviewActivityBinding((FrameLayout) rootView, fullContainer, llContainer, llRoot,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
