/*
 * Collects the touch control fragment's views into one object: a LinearLayoutCompat root, a top
 * ConstraintLayout, five Guidelines, a photo ImageFilterView, left and right ImageViews, a
 * MagicIndicator, a TitleBar and a ViewPager2. inflate builds the tree from the layout and
 * delegates to bind, which looks up all twelve children by id in a fixed order. Construction
 * happens only after every lookup succeeds, so the public fields are never null, and a layout
 * lacking any of these ids fails inside bind rather than later when a field is used.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TouchControlFragmentBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so that view must be a LinearLayoutCompat or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final Guideline guidelineHorizontal082;

  @NonNull
  public final Guideline guidelineHorizontalForContainer;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final Guideline guidelineVertical030;

  @NonNull
  public final Guideline guidelineVertical068;

  @NonNull
  public final ImageFilterView photoImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public TouchControlFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout topContainer, @NonNull Guideline guidelineHorizontal082,
      @NonNull Guideline guidelineHorizontalForContainer, @NonNull Guideline guidelineVertical,
      @NonNull Guideline guidelineVertical030, @NonNull Guideline guidelineVertical068,
      @NonNull ImageFilterView photoImage, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull MagicIndicator magicIndicator,
      @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.guidelineHorizontal082 = guidelineHorizontal082;
    this.guidelineHorizontalForContainer = guidelineHorizontalForContainer;
    this.guidelineVertical = guidelineVertical;
    this.guidelineVertical030 = guidelineVertical030;
    this.guidelineVertical068 = guidelineVertical068;
    this.photoImage = photoImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this when no container is known yet: the root is inflated without parent layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here and applied by hand below so that bind always sees the inflated
    // root. If the inflater did the attaching, it would return parent instead.
    View root = inflater.inflate(R.layout.touch_control_fragment, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchControlFragmentBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    // Each step writes id first, so on the first null result the labelled break leaves id naming
    // the view that was not found. Later views are then never looked up.
    missingId: {
      id = R.id.cl_top_container;
      // findChildViewById descends through all children of rootView, so a view is found however
      // deeply it is nested, but the root's own id never matches.
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.gl_horizontal082;
      Guideline guidelineHorizontal082 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal082 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_for_container;
      Guideline guidelineHorizontalForContainer = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalForContainer == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.gl_vertical030;
      Guideline guidelineVertical030 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical030 == null) {
        break missingId;
      }

      id = R.id.gl_vertical068;
      Guideline guidelineVertical068 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical068 == null) {
        break missingId;
      }

      id = R.id.ifv_photo;
      ImageFilterView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.iv_l;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.iv_r;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all twelve children were found.
      id = R.id.viewpager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TouchControlFragmentBinding((LinearLayoutCompat) rootView, topContainer,
          guidelineHorizontal082, guidelineHorizontalForContainer, guidelineVertical,
          guidelineVertical030, guidelineVertical068, photoImage, leftImage, rightImage,
          magicIndicator, titleBar, viewPager);
    }
    // For example, if iv_l is absent, id still holds R.id.iv_l here and the message ends with that
    // entry's resource name. Views after it in the order are not checked, so further missing views
    // stay unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
