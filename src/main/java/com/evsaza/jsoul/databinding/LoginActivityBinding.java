/*
 * Gives typed access to the login screen's views, found once in the login_activity layout. Both
 * inflate methods end in bind, which looks up each required child by ID and wraps the three
 * included input sections in their own bindings. It then passes everything to the constructor. A
 * missing child stops the lookups and throws a NullPointerException that names its ID, so a
 * returned object has every plain view field set to a view that was found.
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

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final IncludeInputMobileBinding mobileInput;

  @NonNull
  public final IncludeInputPasswordBinding passwordInput;

  @NonNull
  public final IncludeInputSmsBinding smsInput;

  @NonNull
  public final LinearLayoutCompat llAgreement;

  @NonNull
  public final MaterialButton mbCommit;

  @NonNull
  public final TextView tvAgreeTip;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLoginTypeSwitch;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbAgree,
      @NonNull IncludeInputMobileBinding mobileInput,
      @NonNull IncludeInputPasswordBinding passwordInput,
      @NonNull IncludeInputSmsBinding smsInput, @NonNull LinearLayoutCompat llAgreement,
      @NonNull MaterialButton mbCommit, @NonNull TextView tvAgreeTip, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLoginTypeSwitch, @NonNull TextView tvRegister, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.mobileInput = mobileInput;
    this.passwordInput = passwordInput;
    this.smsInput = smsInput;
    this.llAgreement = llAgreement;
    this.mbCommit = mbCommit;
    this.tvAgreeTip = tvAgreeTip;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLoginTypeSwitch = tvLoginTypeSwitch;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root;
    // attaching is done by addView below instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found; the only normal exit is the return at its end.
    missingId: {
      id = R.id.cb_agree;
      AppCompatCheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.included_mobile;
      View includedMobile = ViewBindings.findChildViewById(rootView, id);
      if (includedMobile == null) {
        break missingId;
      }
      // The nested bind runs at once on the included root, so a view missing inside that section
      // throws from there before the outer lookups that follow have run.
      IncludeInputMobileBinding binding_includedMobile = IncludeInputMobileBinding.bind(includedMobile);

      id = R.id.included_password;
      View includedPassword = ViewBindings.findChildViewById(rootView, id);
      if (includedPassword == null) {
        break missingId;
      }
      IncludeInputPasswordBinding binding_includedPassword = IncludeInputPasswordBinding.bind(includedPassword);

      id = R.id.included_sms;
      View includedSms = ViewBindings.findChildViewById(rootView, id);
      if (includedSms == null) {
        break missingId;
      }
      IncludeInputSmsBinding binding_includedSms = IncludeInputSmsBinding.bind(includedSms);

      id = R.id.ll_agreement;
      LinearLayoutCompat llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.mb_commit;
      MaterialButton mbCommit = ViewBindings.findChildViewById(rootView, id);
      if (mbCommit == null) {
        break missingId;
      }

      id = R.id.tv_agree_tip;
      TextView tvAgreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTip == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_type_switch;
      TextView tvLoginTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTypeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new LoginActivityBinding((ConstraintLayout) rootView, cbAgree,
          binding_includedMobile, binding_includedPassword, binding_includedSms, llAgreement,
          mbCommit, tvAgreeTip, tvForgetPwd, tvLoginTypeSwitch, tvRegister, tvTitle);
    }
    // Lookups run in the order written, so if both tv_register and tv_title are absent, id holds
    // tv_register and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
