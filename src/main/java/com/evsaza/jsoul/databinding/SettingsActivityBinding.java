/*
 * Gives the settings screen typed access to its views: a cache row, four buttons for account
 * security, language, logout and push, and a title bar, all under a linear layout root. inflate
 * creates the layout and calls bind. bind looks up the six children by ID in declaration order and
 * builds the holder only if every one is present. If a lookup returns null, that ID's resource
 * name is thrown inside a NullPointerException, so no partly filled binding exists.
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
import cn.zennelia.base.widget.LeftRightTextView;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LeftRightTextView cacheItem;

  @NonNull
  public final MaterialButton accountSecurityButton;

  @NonNull
  public final MaterialButton languageButton;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton pushButton;

  @NonNull
  public final TitleBar titleBar;

  public SettingsActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LeftRightTextView cacheItem, @NonNull MaterialButton accountSecurityButton,
      @NonNull MaterialButton languageButton, @NonNull MaterialButton logoutButton,
      @NonNull MaterialButton pushButton, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cacheItem = cacheItem;
    this.accountSecurityButton = accountSecurityButton;
    this.languageButton = languageButton;
    this.logoutButton = logoutButton;
    this.pushButton = pushButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the settings root as the return value; parent serves only for layout
    // params here and for addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it on the missing view.
    // Example: if mb_logout is absent, the cache row, account security and language buttons are
    // found, then the break leaves id equal to R.id.mb_logout, and mb_push and titleBar are never
    // searched.
    missingId: {
      id = R.id.lrtv_cache;
      LeftRightTextView cacheItem = ViewBindings.findChildViewById(rootView, id);
      if (cacheItem == null) {
        break missingId;
      }

      id = R.id.mb_account_security;
      MaterialButton accountSecurityButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityButton == null) {
        break missingId;
      }

      id = R.id.mb_language;
      MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.mb_logout;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.mb_push;
      MaterialButton pushButton = ViewBindings.findChildViewById(rootView, id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; the arguments go in the same order
      // as the constructor's parameters.
      return new SettingsActivityBinding((LinearLayoutCompat) rootView, cacheItem,
          accountSecurityButton, languageButton, logoutButton, pushButton, titleBar);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the exact
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
