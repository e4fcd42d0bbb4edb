/*
 * Holds typed references to the splash layout's views: a ConstraintLayout root, four Guideline
 * children, a logo ImageView and a bottom TextView. Both inflate methods end in bind, and bind can
 * also be given a root inflated elsewhere. bind looks up every child by id and builds the instance
 * only when all six are found, so every field is non-null once construction succeeds.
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

public final class SplashActivityNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the supplied view, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLogo1;

  @NonNull
  public final Guideline guidelineLogo2;

  @NonNull
  public final Guideline guidelineHorizontal034;

  @NonNull
  public final Guideline guidelineVertical0728;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView bottomText;

  public SplashActivityNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLogo1, @NonNull Guideline guidelineLogo2,
      @NonNull Guideline guidelineHorizontal034, @NonNull Guideline guidelineVertical0728,
      @NonNull ImageView logoImage, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.guidelineLogo1 = guidelineLogo1;
    this.guidelineLogo2 = guidelineLogo2;
    this.guidelineHorizontal034 = guidelineHorizontal034;
    this.guidelineVertical0728 = guidelineVertical0728;
    this.logoImage = logoImage;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params for the
    // root without adding it. Attaching by hand below keeps bind receiving the inflated root,
    // because an inflater that attaches would return parent instead.
    View root = inflater.inflate(R.layout.splash_activity_new, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityNewBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    // Each step stores its id before checking. The first null result breaks out with id still
    // naming that view, so the error reports the first missing child in lookup order.
    missingId: {
      id = R.id.gl_4_center_logo_1;
      Guideline guidelineLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogo1 == null) {
        break missingId;
      }

      id = R.id.gl_4_center_logo_2;
      Guideline guidelineLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogo2 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_034;
      Guideline guidelineHorizontal034 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal034 == null) {
        break missingId;
      }

      id = R.id.gl_vertical_0728;
      Guideline guidelineVertical0728 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical0728 == null) {
        break missingId;
      }

      id = R.id.iv_logo_main;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      return new SplashActivityNewBinding((ConstraintLayout) rootView, guidelineLogo1,
          guidelineLogo2, guidelineHorizontal034, guidelineVertical0728, logoImage, bottomText);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
