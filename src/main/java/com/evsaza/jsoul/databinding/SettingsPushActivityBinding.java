/*
 * Exposes the push settings screen's views: three IconView icons, two images, a title bar and a
 * bottom text under a linear layout root. The inflate overloads produce the view tree and pass it
 * to bind. bind resolves seven child IDs in order and either returns a fully populated binding or
 * throws a NullPointerException naming the first ID not found. All fields are final and set once
 * in the constructor, so a binding stands for exactly these seven views plus the root.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.IconView;
import cn.zennelia.base.widget.TitleBar;

public final class SettingsPushActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final IconView douyinIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final IconView officialAccountsIcon;

  @NonNull
  public final ImageView officialWebsiteImage;

  @NonNull
  public final IconView redIcon;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView bottomText;

  public SettingsPushActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IconView douyinIcon, @NonNull ImageView logoImage,
      @NonNull IconView officialAccountsIcon, @NonNull ImageView officialWebsiteImage,
      @NonNull IconView redIcon, @NonNull TitleBar titleBar, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.douyinIcon = douyinIcon;
    this.logoImage = logoImage;
    this.officialAccountsIcon = officialAccountsIcon;
    this.officialWebsiteImage = officialWebsiteImage;
    this.redIcon = redIcon;
    this.titleBar = titleBar;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPushActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPushActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the screen root rather than the parent; attaching, if
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_push_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPushActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so when a null causes a break, id names that view
    // and the remaining IDs are skipped.
    missingId: {
      id = R.id.iv_douyin;
      // findChildViewById is generic, so this assignment is an implicit cast. A view with this ID
      // whose class is not IconView causes ClassCastException here, not the missing-view
      // exception.
      IconView douyinIcon = ViewBindings.findChildViewById(rootView, id);
      if (douyinIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iv_official_accounts;
      IconView officialAccountsIcon = ViewBindings.findChildViewById(rootView, id);
      if (officialAccountsIcon == null) {
        break missingId;
      }

      id = R.id.iv_official_website;
      ImageView officialWebsiteImage = ViewBindings.findChildViewById(rootView, id);
      if (officialWebsiteImage == null) {
        break missingId;
      }

      id = R.id.iv_red;
      IconView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; the arguments follow the constructor's
      // parameter order, in which several share a type.
      return new SettingsPushActivityBinding((LinearLayoutCompat) rootView, douyinIcon, logoImage,
          officialAccountsIcon, officialWebsiteImage, redIcon, titleBar, bottomText);
    }
    // Reached only through a break out of the block above; the numeric ID becomes a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
