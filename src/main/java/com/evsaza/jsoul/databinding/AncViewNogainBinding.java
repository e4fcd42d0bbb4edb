/*
 * Holds typed references to the views of the anc_view_nogain layout, a ConstraintLayout root with
 * an ExpandableLayout, four MaterialButtons and three TextViews. Either inflate overload builds
 * the tree and calls bind. bind resolves all eight children by id and returns the binding, or
 * throws a NullPointerException naming the first id it fails to find. The beware, noisecancelling
 * and normal buttons each have a TextView whose id shares their stem.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AncViewNogainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final MaterialButton ancButton;

  /**
   * mbBeware, mbNoisecancelling and mbNormal keep names shaped like their ids. bind's locals are
   * bewareButton, noiseCancellingButton and normalButton, and the constructor joins them by
   * position.
   */
  @NonNull
  public final MaterialButton mbBeware;

  @NonNull
  public final MaterialButton mbNoisecancelling;

  @NonNull
  public final MaterialButton mbNormal;

  @NonNull
  public final TextView bewareText;

  @NonNull
  public final TextView noiseCancellingText;

  @NonNull
  public final TextView normalText;

  /**
   * Four MaterialButtons and three TextViews arrive in a row of like-typed parameters. Any
   * reordering in the call from bind compiles but binds a field to the wrong view, so the two
   * lists must stay in step.
   */
  public AncViewNogainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull MaterialButton ancButton,
      @NonNull MaterialButton mbBeware, @NonNull MaterialButton mbNoisecancelling,
      @NonNull MaterialButton mbNormal, @NonNull TextView bewareText,
      @NonNull TextView noiseCancellingText, @NonNull TextView normalText) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.ancButton = ancButton;
    this.mbBeware = mbBeware;
    this.mbNoisecancelling = mbNoisecancelling;
    this.mbNormal = mbNormal;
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
  public static AncViewNogainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AncViewNogainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.anc_view_nogain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AncViewNogainBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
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

      // The id is mb_noisecancelling, one word after mb_. Renaming in the layout must follow the
      // id, not the field name.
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

      id = R.id.tv_beware;
      TextView bewareText = ViewBindings.findChildViewById(rootView, id);
      if (bewareText == null) {
        break missingId;
      }

      // The text id uses the same single-word spelling as its button, tv_noisecancelling, while
      // the field is noiseCancellingText.
      id = R.id.tv_noisecancelling;
      TextView noiseCancellingText = ViewBindings.findChildViewById(rootView, id);
      if (noiseCancellingText == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView normalText = ViewBindings.findChildViewById(rootView, id);
      if (normalText == null) {
        break missingId;
      }

      // Buttons are passed as anc, beware, noise cancelling and normal, matching the constructor's
      // order. The cast also requires a ConstraintLayout root, or it throws ClassCastException.
      return new AncViewNogainBinding((ConstraintLayout) rootView, expandableLayout, ancButton,
          bewareButton, noiseCancellingButton, normalButton, bewareText, noiseCancellingText,
          normalText);
    }
    // If mb_beware is missing, expandable_layout and mb_anc have already been found, and id holds
    // R.id.mb_beware at the break. That resource name is reported, and the five later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
