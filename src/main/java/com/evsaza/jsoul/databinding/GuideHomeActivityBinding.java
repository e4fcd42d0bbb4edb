/*
 * Holds typed references to the views of the guide_home_activity layout: a frame container, eight
 * material buttons and a title bar, all under a LinearLayoutCompat root. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each required child by id in a
 * fixed order and passes them all to the constructor, so every field of a returned instance is
 * non-null. A layout lacking any one of those ids makes bind throw instead of returning a partial
 * binding.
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

import com.google.android.material.button.MaterialButton;

public final class GuideHomeActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the root to this type
   * only after every child has been found.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Looked up first in bind, so a layout lacking it is the one reported even if later ids are
   * missing too.
   */
  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final MaterialButton mbAirbuds;

  @NonNull
  public final MaterialButton mbMateAirSe;

  @NonNull
  public final MaterialButton mbMateClipPro;

  @NonNull
  public final MaterialButton mbMatePro;

  @NonNull
  public final MaterialButton mbMateSportPro;

  @NonNull
  public final MaterialButton mbMateTune520a;

  @NonNull
  public final MaterialButton mbMateair;

  @NonNull
  public final MaterialButton mbObuds;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the views as given without checking them; going through bind is what ensures they are
   * non-null and come from one tree.
   */
  public GuideHomeActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flGuideContainer, @NonNull MaterialButton mbAirbuds,
      @NonNull MaterialButton mbMateAirSe, @NonNull MaterialButton mbMateClipPro,
      @NonNull MaterialButton mbMatePro, @NonNull MaterialButton mbMateSportPro,
      @NonNull MaterialButton mbMateTune520a, @NonNull MaterialButton mbMateair,
      @NonNull MaterialButton mbObuds, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flGuideContainer = flGuideContainer;
    this.mbAirbuds = mbAirbuds;
    this.mbMateAirSe = mbMateAirSe;
    this.mbMateClipPro = mbMateClipPro;
    this.mbMatePro = mbMatePro;
    this.mbMateSportPro = mbMateSportPro;
    this.mbMateTune520a = mbMateTune520a;
    this.mbMateair = mbMateair;
    this.mbObuds = mbObuds;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static GuideHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done in the next step, so bind always works on the root alone. With
    // attachToParent true the parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.guide_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHomeActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails and the block is left, it still names the
    // failing view for the error message.
    int id;
    // Each lookup breaks out of this block on null, so the return inside it is reached only when
    // all ten children exist.
    missingId: {
      id = R.id.fl_guide_container;
      // findChildViewById searches the root's descendants and gives null when the id is absent,
      // which triggers the break.
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.mb_airbuds;
      MaterialButton mbAirbuds = ViewBindings.findChildViewById(rootView, id);
      if (mbAirbuds == null) {
        break missingId;
      }

      id = R.id.mb_mate_air_se;
      MaterialButton mbMateAirSe = ViewBindings.findChildViewById(rootView, id);
      if (mbMateAirSe == null) {
        break missingId;
      }

      id = R.id.mb_mate_clip_pro;
      MaterialButton mbMateClipPro = ViewBindings.findChildViewById(rootView, id);
      if (mbMateClipPro == null) {
        break missingId;
      }

      id = R.id.mb_mate_pro;
      MaterialButton mbMatePro = ViewBindings.findChildViewById(rootView, id);
      if (mbMatePro == null) {
        break missingId;
      }

      id = R.id.mb_mate_sport_pro;
      MaterialButton mbMateSportPro = ViewBindings.findChildViewById(rootView, id);
      if (mbMateSportPro == null) {
        break missingId;
      }

      id = R.id.mb_mate_tune_520a;
      MaterialButton mbMateTune520a = ViewBindings.findChildViewById(rootView, id);
      if (mbMateTune520a == null) {
        break missingId;
      }

      id = R.id.mb_mateair;
      MaterialButton mbMateair = ViewBindings.findChildViewById(rootView, id);
      if (mbMateair == null) {
        break missingId;
      }

      id = R.id.mb_obuds;
      MaterialButton mbObuds = ViewBindings.findChildViewById(rootView, id);
      if (mbObuds == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat, even
      // after every child was found.
      return new GuideHomeActivityBinding((LinearLayoutCompat) rootView, flGuideContainer,
          mbAirbuds, mbMateAirSe, mbMateClipPro, mbMatePro, mbMateSportPro, mbMateTune520a,
          mbMateair, mbObuds, titleBar);
    }
    // Turns the numeric id into its full resource name; for example, a missing title bar gives a
    // message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
