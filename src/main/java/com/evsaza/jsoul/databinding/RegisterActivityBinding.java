/*
 * Binds the registration screen to one object. It holds a checkbox, three nested bindings for the
 * mobile, password and SMS inputs, an agreement row, a commit button and two text views. inflate
 * hands the new tree to bind, which looks up eight children in a fixed order. The three included
 * layouts are found as plain Views and passed to their own binding classes' bind methods. The
 * first absent ID stops the process and raises a NullPointerException naming that resource, so no
 * partly filled binding is ever returned.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class RegisterActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  /**
   * Nested binding built from the view with ID included_mobile; views inside that include are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final IncludeInputMobileBinding mobileInput;

  @NonNull
  public final IncludeInputPasswordBinding passwordInput;

  @NonNull
  public final IncludeInputSmsBinding smsInput;

  @NonNull
  public final LinearLayoutCompat agreementLayout;

  @NonNull
  public final MaterialButton commitButton;

  @NonNull
  public final TextView agreeTipText;

  @NonNull
  public final TextView titleText;

  public RegisterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agreeCheckBox, @NonNull IncludeInputMobileBinding mobileInput,
      @NonNull IncludeInputPasswordBinding passwordInput, @NonNull IncludeInputSmsBinding smsInput,
      @NonNull LinearLayoutCompat agreementLayout, @NonNull MaterialButton commitButton,
      @NonNull TextView agreeTipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.mobileInput = mobileInput;
    this.passwordInput = passwordInput;
    this.smsInput = smsInput;
    this.agreementLayout = agreementLayout;
    this.commitButton = commitButton;
    this.agreeTipText = agreeTipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result as the screen root, with parent used only for layout
    // params; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that failed, and the
    // lookups after it never run. Example: if included_sms is absent, the checkbox, mobile and
    // password includes are bound first, then the break leaves id equal to R.id.included_sms.
    missingId: {
      id = R.id.cb_agree;
      AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.included_mobile;
      View includedMobile = ViewBindings.findChildViewById(rootView, id);
      if (includedMobile == null) {
        break missingId;
      }
      // Only the include's root view is checked here; what lies inside it is left to
      // IncludeInputMobileBinding.bind.
      IncludeInputMobileBinding mobileInput = IncludeInputMobileBinding.bind(includedMobile);

      id = R.id.included_password;
      View includedPassword = ViewBindings.findChildViewById(rootView, id);
      if (includedPassword == null) {
        break missingId;
      }
      IncludeInputPasswordBinding passwordInput = IncludeInputPasswordBinding.bind(includedPassword);

      id = R.id.included_sms;
      View includedSms = ViewBindings.findChildViewById(rootView, id);
      if (includedSms == null) {
        break missingId;
      }
      IncludeInputSmsBinding smsInput = IncludeInputSmsBinding.bind(includedSms);

      id = R.id.ll_agreement;
      LinearLayoutCompat agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.mb_commit;
      MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.tv_agree_tip;
      TextView agreeTipText = ViewBindings.findChildViewById(rootView, id);
      if (agreeTipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the nested bindings go in exactly as
      // built above.
      return new RegisterActivityBinding((ConstraintLayout) rootView, agreeCheckBox, mobileInput,
          passwordInput, smsInput, agreementLayout, commitButton, agreeTipText, titleText);
    }
    // Reached only by a break; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
