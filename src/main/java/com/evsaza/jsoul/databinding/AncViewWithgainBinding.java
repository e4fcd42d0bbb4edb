/*
 * Binds the views of the anc_view_withgain layout to typed final fields, so callers can reach them
 * without their own lookups. Both inflate overloads end in bind. bind fetches eleven children by
 * resource ID in a fixed order and passes them, with the root, to the constructor. The root must
 * be a ConstraintLayout or the cast throws ClassCastException. If any child is absent, bind throws
 * a NullPointerException naming the first missing ID and no binding is built; an instance holds
 * only these references and no other state.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AncViewWithgainBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Filled from R.id.gl_vertical0; guidelineVertical6 below comes from R.id.gl_vertical6, so field
   * and resource names differ.
   */
  @NonNull
  public final Guideline guidelineVertical0;

  @NonNull
  public final Guideline guidelineVertical6;

  @NonNull
  public final MaterialButton mbAnc;

  @NonNull
  public final MaterialButton mbBeware;

  @NonNull
  public final MaterialButton mbNoisecancelling;

  @NonNull
  public final MaterialButton mbNormal;

  @NonNull
  public final RangeSeekBar rsbValue;

  /**
   * The three text fields come from R.id.tv_beware, R.id.tv_noisecancelling and R.id.tv_normal,
   * not from IDs matching the field names.
   */
  @NonNull
  public final AppCompatTextView bewareText;

  @NonNull
  public final AppCompatTextView noiseCancellingText;

  @NonNull
  public final AppCompatTextView normalText;

  /**
   * Stores the given views without checks; bind is the path that proves each one exists before
   * calling this.
   */
  public AncViewWithgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull Guideline guidelineVertical0,
      @NonNull Guideline guidelineVertical6, @NonNull MaterialButton mbAnc,
      @NonNull MaterialButton mbBeware, @NonNull MaterialButton mbNoisecancelling,
      @NonNull MaterialButton mbNormal, @NonNull RangeSeekBar rsbValue,
      @NonNull AppCompatTextView bewareText, @NonNull AppCompatTextView noiseCancellingText,
      @NonNull AppCompatTextView normalText) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.guidelineVertical0 = guidelineVertical0;
    this.guidelineVertical6 = guidelineVertical6;
    this.mbAnc = mbAnc;
    this.mbBeware = mbBeware;
    this.mbNoisecancelling = mbNoisecancelling;
    this.mbNormal = mbNormal;
    this.rsbValue = rsbValue;
    this.bewareText = bewareText;
    this.noiseCancellingText = noiseCancellingText;
    this.normalText = normalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AncViewWithgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AncViewWithgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while returning the layout's own root rather than parent, which is what bind must receive;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.anc_view_withgain, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AncViewWithgainBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Each lookup writes id before searching, so a break leaves id holding exactly the resource
    // that was not found. For example, if R.id.mb_beware is absent, the first four lookups
    // succeed, id ends as R.id.mb_beware and the remaining six are never tried.
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.gl_vertical0;
      Guideline guidelineVertical0 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical0 == null) {
        break missingId;
      }

      id = R.id.gl_vertical6;
      Guideline guidelineVertical6 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical6 == null) {
        break missingId;
      }

      id = R.id.mb_anc;
      MaterialButton ancButton = ViewBindings.findChildViewById(rootView, id);
      if (ancButton == null) {
        break missingId;
      }

      id = R.id.mb_beware;
      MaterialButton bewareButton = ViewBindings.findChildViewById(rootView, id);
      if (bewareButton == null) {
        break missingId;
      }

      id = R.id.mb_noisecancelling;
      MaterialButton noiseCancellingButton = ViewBindings.findChildViewById(rootView, id);
      if (noiseCancellingButton == null) {
        break missingId;
      }

      id = R.id.mb_normal;
      MaterialButton normalButton = ViewBindings.findChildViewById(rootView, id);
      if (normalButton == null) {
        break missingId;
      }

      id = R.id.rsb_value;
      RangeSeekBar valueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (valueSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_beware;
      AppCompatTextView bewareText = ViewBindings.findChildViewById(rootView, id);
      if (bewareText == null) {
        break missingId;
      }

      id = R.id.tv_noisecancelling;
      AppCompatTextView noiseCancellingText = ViewBindings.findChildViewById(rootView, id);
      if (noiseCancellingText == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      AppCompatTextView normalText = ViewBindings.findChildViewById(rootView, id);
      if (normalText == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // ahead of a wrongly typed root.
      return new AncViewWithgainBinding((ConstraintLayout) rootView, expandableLayout,
          guidelineVertical0, guidelineVertical6, ancButton, bewareButton, noiseCancellingButton,
          normalButton, valueSeekBar, bewareText, noiseCancellingText, normalText);
    }
    // getResourceName yields the package:type/entry form, so the message shows the readable ID
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
