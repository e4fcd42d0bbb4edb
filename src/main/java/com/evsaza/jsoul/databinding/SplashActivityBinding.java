/*
 * Holds the splash screen's views: four guidelines, four logo images and a bottom text inside a
 * constraint layout root. inflate creates the tree and calls bind. bind resolves nine child IDs in
 * a fixed order and builds the binding only after all are found. The first null lookup ends the
 * search and throws a NullPointerException naming that ID's resource. The guidelines only position
 * other views, yet each is as required as the images.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline logo1Guideline;

  @NonNull
  public final Guideline logo2Guideline;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final ImageView logo1Image;

  @NonNull
  public final ImageView logo2Image;

  @NonNull
  public final ImageView logo3Image;

  @NonNull
  public final ImageView mainLogoImage;

  @NonNull
  public final TextView bottomText;

  /**
   * Four Guideline and four ImageView parameters sit next to each other, so swapping two arguments
   * of the same type still compiles but stores the wrong view; bind passes them in field order.
   */
  public SplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline logo1Guideline, @NonNull Guideline logo2Guideline,
      @NonNull Guideline horizontalGuideline, @NonNull Guideline verticalGuideline,
      @NonNull ImageView logo1Image, @NonNull ImageView logo2Image, @NonNull ImageView logo3Image,
      @NonNull ImageView mainLogoImage, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.logo1Guideline = logo1Guideline;
    this.logo2Guideline = logo2Guideline;
    this.horizontalGuideline = horizontalGuideline;
    this.verticalGuideline = verticalGuideline;
    this.logo1Image = logo1Image;
    this.logo2Image = logo2Image;
    this.logo3Image = logo3Image;
    this.mainLogoImage = mainLogoImage;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the splash root itself; attaching, when asked for, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing view. Example: if
    // iv_logo_3 is absent, the four guidelines and the first two logo images are found, then id
    // equals R.id.iv_logo_3 at the break, and iv_logo_main and tv_bottom are never searched.
    missingId: {
      id = R.id.gl_4_center_logo_1;
      Guideline logo1Guideline = ViewBindings.findChildViewById(rootView, id);
      if (logo1Guideline == null) {
        break missingId;
      }

      id = R.id.gl_4_center_logo_2;
      Guideline logo2Guideline = ViewBindings.findChildViewById(rootView, id);
      if (logo2Guideline == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_034;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.gl_vertical_0728;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.iv_logo_1;
      ImageView logo1Image = ViewBindings.findChildViewById(rootView, id);
      if (logo1Image == null) {
        break missingId;
      }

      id = R.id.iv_logo_2;
      ImageView logo2Image = ViewBindings.findChildViewById(rootView, id);
      if (logo2Image == null) {
        break missingId;
      }

      id = R.id.iv_logo_3;
      ImageView logo3Image = ViewBindings.findChildViewById(rootView, id);
      if (logo3Image == null) {
        break missingId;
      }

      id = R.id.iv_logo_main;
      ImageView mainLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoImage == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the nine arguments follow the constructor's
      // parameter order.
      return new SplashActivityBinding((ConstraintLayout) rootView, logo1Guideline, logo2Guideline,
          horizontalGuideline, verticalGuideline, logo1Image, logo2Image, logo3Image, mainLogoImage,
          bottomText);
    }
    // Reached only through a break; getResourceName turns the failing ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
