/*
 * Gives typed access to the views of the mine_fragment layout: user info containers, guidelines,
 * the avatar, the title bar, seven action buttons and the login, mobile, nickname and register
 * texts. Callers either inflate the layout or pass an existing root to bind. bind finds all
 * eighteen children by ID in a fixed order and hands them positionally to the constructor. The
 * first child not found stops binding with a NullPointerException that names that ID, so no partly
 * filled object is ever returned.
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
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clUserInfoContainer;

  @NonNull
  public final Guideline glHeaderHorizontal05;

  @NonNull
  public final Guideline glUserInfo50;

  @NonNull
  public final ImageView ivUserInfoArrowRight;

  @NonNull
  public final MaterialButton mbAbout;

  @NonNull
  public final MaterialButton mbDevice;

  @NonNull
  public final MaterialButton mbFeedback;

  @NonNull
  public final MaterialButton mbHelp;

  @NonNull
  public final MaterialButton mbPdfGuide;

  @NonNull
  public final MaterialButton mbSettings;

  @NonNull
  public final MaterialButton mbVideoGuide;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMobile;

  /**
   * Filled from the view with ID tv_nickName; the field name does not follow the ID, so look for
   * tv_nickName in the layout.
   */
  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView tvRegister;

  public MineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull ConstraintLayout clUserInfoContainer,
      @NonNull Guideline glHeaderHorizontal05, @NonNull Guideline glUserInfo50,
      @NonNull ImageView ivUserInfoArrowRight, @NonNull MaterialButton mbAbout,
      @NonNull MaterialButton mbDevice, @NonNull MaterialButton mbFeedback,
      @NonNull MaterialButton mbHelp, @NonNull MaterialButton mbPdfGuide,
      @NonNull MaterialButton mbSettings, @NonNull MaterialButton mbVideoGuide,
      @NonNull RoundedImageView rivAvatar, @NonNull TitleBar titleBar, @NonNull TextView tvLogin,
      @NonNull TextView tvMobile, @NonNull TextView nickNameText, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.clUserInfoContainer = clUserInfoContainer;
    this.glHeaderHorizontal05 = glHeaderHorizontal05;
    this.glUserInfo50 = glUserInfo50;
    this.ivUserInfoArrowRight = ivUserInfoArrowRight;
    this.mbAbout = mbAbout;
    this.mbDevice = mbDevice;
    this.mbFeedback = mbFeedback;
    this.mbHelp = mbHelp;
    this.mbPdfGuide = mbPdfGuide;
    this.mbSettings = mbSettings;
    this.mbVideoGuide = mbVideoGuide;
    this.rivAvatar = rivAvatar;
    this.titleBar = titleBar;
    this.tvLogin = tvLogin;
    this.tvMobile = tvMobile;
    this.nickNameText = nickNameText;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the inflater build matching layout
    // parameters; attachment happens only through the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup that returns null breaks out of this block, and id keeps the ID that failed for
    // the error message after it.
    missingId: {
      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_user_info_container;
      ConstraintLayout clUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.gl_header_horizontal_05;
      Guideline glHeaderHorizontal05 = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderHorizontal05 == null) {
        break missingId;
      }

      id = R.id.gl_user_info_50;
      Guideline glUserInfo50 = ViewBindings.findChildViewById(rootView, id);
      if (glUserInfo50 == null) {
        break missingId;
      }

      // The lookup uses this exact ID, trailing underscore included; changing the ID in the layout
      // without changing it here makes every bind fail.
      id = R.id.iv_user_info_arrow_right_;
      ImageView ivUserInfoArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoArrowRight == null) {
        break missingId;
      }

      id = R.id.mb_about;
      MaterialButton mbAbout = ViewBindings.findChildViewById(rootView, id);
      if (mbAbout == null) {
        break missingId;
      }

      id = R.id.mb_device;
      MaterialButton mbDevice = ViewBindings.findChildViewById(rootView, id);
      if (mbDevice == null) {
        break missingId;
      }

      id = R.id.mb_feedback;
      MaterialButton mbFeedback = ViewBindings.findChildViewById(rootView, id);
      if (mbFeedback == null) {
        break missingId;
      }

      id = R.id.mb_help;
      MaterialButton mbHelp = ViewBindings.findChildViewById(rootView, id);
      if (mbHelp == null) {
        break missingId;
      }

      id = R.id.mb_pdf_guide;
      MaterialButton mbPdfGuide = ViewBindings.findChildViewById(rootView, id);
      if (mbPdfGuide == null) {
        break missingId;
      }

      id = R.id.mb_settings;
      MaterialButton mbSettings = ViewBindings.findChildViewById(rootView, id);
      if (mbSettings == null) {
        break missingId;
      }

      id = R.id.mb_video_guide;
      MaterialButton mbVideoGuide = ViewBindings.findChildViewById(rootView, id);
      if (mbVideoGuide == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The TitleBar type comes from another package, but it is looked up the same way as the
      // platform views.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Arguments are matched only by position, and several share the type TextView or
      // MaterialButton, so swapping two of them would compile and silently exchange fields; here
      // tvNickName fills nickNameText.
      return new MineFragmentBinding((ConstraintLayout) rootView, clUserInfo, clUserInfoContainer,
          glHeaderHorizontal05, glUserInfo50, ivUserInfoArrowRight, mbAbout, mbDevice, mbFeedback,
          mbHelp, mbPdfGuide, mbSettings, mbVideoGuide, rivAvatar, titleBar, tvLogin, tvMobile,
          tvNickName, tvRegister);
    }
    // Lookups run top to bottom, so if mb_about and tv_login are both missing, id holds mb_about
    // and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
