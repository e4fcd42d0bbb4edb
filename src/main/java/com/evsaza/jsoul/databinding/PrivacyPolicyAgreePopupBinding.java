/*
 * Holds typed references to the privacy policy agreement popup's views: a root linear layout, two
 * buttons and an inner linear layout. The inflate overloads build the view tree and pass it to
 * bind. bind looks up the three children by resource ID, then either builds the holder or throws
 * an exception naming the first ID it could not find.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class PrivacyPolicyAgreePopupBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayoutCompat; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayoutCompat webLayout;

  public PrivacyPolicyAgreePopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayoutCompat webLayout) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyAgreePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyAgreePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the returned view is the popup
    // root and not the parent; the parent only supplies layout parameters, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.privacy_policy_agree_popup, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyAgreePopupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing. Lookups
    // run in the order agree button, cancel button, web layout and stop at the first null.
    missingId: {
      id = R.id.csb_agree;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.csb_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ll_web;
      LinearLayoutCompat webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new PrivacyPolicyAgreePopupBinding((LinearLayoutCompat) rootView, agreeButton,
          cancelButton, webLayout);
    }
    // Reached only through a break; it turns the numeric ID into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
