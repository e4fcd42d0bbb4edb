/*
 * Gives typed access to the views of the multi_connection_view layout: an inner ConstraintLayout,
 * a guideline, an image, a MarqueeTextView tip, a loading ProgressBar, an enable switch and a
 * text. Callers inflate the layout or bind an existing root. Either way bind finds the seven
 * children by ID in a fixed order before building the object. If any child is not found, binding
 * stops with a NullPointerException that names that ID.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsaza.jsoul.widget.MarqueeTextView;

public final class MultiConnectionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under fl_enable and typed as ConstraintLayout, the same class as the root; a
   * different view type at that ID would fail the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout flEnable;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivLadc;

  @NonNull
  public final MarqueeTextView mtvTip;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SwitchMaterial scEnable;

  @NonNull
  public final TextView tvMulti;

  public MultiConnectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flEnable, @NonNull Guideline glCenter, @NonNull ImageView ivLadc,
      @NonNull MarqueeTextView mtvTip, @NonNull ProgressBar pbLoading,
      @NonNull SwitchMaterial scEnable, @NonNull TextView tvMulti) {
    this.rootView = rootView;
    this.flEnable = flEnable;
    this.glCenter = glCenter;
    this.ivLadc = ivLadc;
    this.mtvTip = mtvTip;
    this.pbLoading = pbLoading;
    this.scEnable = scEnable;
    this.tvMulti = tvMulti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiConnectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiConnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens through the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_connection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiConnectionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out of this block to the error code, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.fl_enable;
      ConstraintLayout flEnable = ViewBindings.findChildViewById(rootView, id);
      if (flEnable == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_ladc;
      ImageView ivLadc = ViewBindings.findChildViewById(rootView, id);
      if (ivLadc == null) {
        break missingId;
      }

      id = R.id.mtv_tip;
      MarqueeTextView mtvTip = ViewBindings.findChildViewById(rootView, id);
      if (mtvTip == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      id = R.id.tv_multi;
      TextView tvMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMulti == null) {
        break missingId;
      }

      // Arguments go in constructor order; flEnable and the root are both ConstraintLayout, so
      // swapping them would still compile.
      return new MultiConnectionViewBinding((ConstraintLayout) rootView, flEnable, glCenter, ivLadc,
          mtvTip, pbLoading, scEnable, tvMulti);
    }
    // If both pb_loading and tv_multi are missing, only pb_loading is reported, since the lookups
    // stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
