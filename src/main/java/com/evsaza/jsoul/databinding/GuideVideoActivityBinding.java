/*
 * Binds the guide_video_activity layout, a FrameLayout root holding a RecyclerView and a title
 * bar. bind casts the root first, then requires rv_video and titleBar among its descendants and
 * builds the binding. If either is missing it throws, naming the first absent id.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

public final class GuideVideoActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TitleBar titleBar;

  public GuideVideoActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull RecyclerView rvVideo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.rvVideo = rvVideo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only and attaches in the next step if asked;
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoActivityBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    FrameLayout container = (FrameLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even if rv_video and titleBar exist.
    int id;
    missingId: {
      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Passing the root twice gives container and getRoot the same FrameLayout.
      return new GuideVideoActivityBinding(container, container, rvVideo, titleBar);
    }
    // Names whichever of rv_video or titleBar was looked up last, which is the one that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
