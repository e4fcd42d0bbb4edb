/*
 * Binds the account security screen's root and its two ChooseView rows, found by id. inflate
 * builds the tree without attaching it, adds it to the parent only on request, and passes the root
 * to bind. bind checks the rows in a fixed order, throws naming the first one that is absent, and
 * otherwise casts the root and builds the binding.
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
import cn.zennelia.base.widget.ChooseView;

/**
 * Binding for account_security_activity: the forgot-password and destroy-account rows.
 */
public final class AccountSecurityActivityBinding implements ViewBinding {
  /**
   * Filled from the view passed to bind, cast to LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ChooseView cvDestroyAccount;

  @NonNull
  public final ChooseView cvForgotPassword;

  public AccountSecurityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChooseView cvDestroyAccount, @NonNull ChooseView cvForgotPassword) {
    this.rootView = rootView;
    this.cvDestroyAccount = cvDestroyAccount;
    this.cvForgotPassword = cvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      // cv_destroy_account is checked before cv_forgot_password, so if both are absent the message
      // names cv_destroy_account.
      id = R.id.cv_destroy_account;
      ChooseView cvDestroyAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvDestroyAccount == null) {
        break missingId;
      }

      id = R.id.cv_forgot_password;
      ChooseView cvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvForgotPassword == null) {
        break missingId;
      }

      // The root is cast only after both rows are found; a root of another type throws
      // ClassCastException.
      return new AccountSecurityActivityBinding((LinearLayoutCompat) rootView, cvDestroyAccount,
          cvForgotPassword);
    }
    // id still holds the lookup that came back null when the break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
