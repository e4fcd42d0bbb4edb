/*
 * Binds the personal_info_activity layout into final fields: a LinearLayout root with three
 * ChooseView children (cvGender, cvNickname, cvPhone), an ImageView, a MaterialButton, a
 * ProgressRoundedImageView, a RelativeLayout and a TitleBar. inflate creates the tree and passes
 * its root to bind. bind requires all eight children to be found before it calls the constructor,
 * so a returned binding never holds a missing view.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.ChooseView;
import cn.zennelia.base.widget.ProgressRoundedImageView;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class PersonalInfoActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChooseView cvGender;

  @NonNull
  public final ChooseView cvNickname;

  @NonNull
  public final ChooseView cvPhone;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MaterialButton mbCommit;

  @NonNull
  public final ProgressRoundedImageView privLogo;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The three ChooseView parameters share one type, so gender, nickname and phone are matched only
   * by position. bind passes them in that order, and reordering them in a call would compile but
   * mix up the fields.
   */
  public PersonalInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseView cvGender, @NonNull ChooseView cvNickname, @NonNull ChooseView cvPhone,
      @NonNull ImageView ivArrow, @NonNull MaterialButton mbCommit,
      @NonNull ProgressRoundedImageView privLogo, @NonNull RelativeLayout rlPhoto,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cvGender = cvGender;
    this.cvNickname = cvNickname;
    this.cvPhone = cvPhone;
    this.ivArrow = ivArrow;
    this.mbCommit = mbCommit;
    this.privLogo = privLogo;
    this.rlPhoto = rlPhoto;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind gets the LinearLayout root rather than the
    // parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so it names the failed one. For example, if cv_gender and
    // cv_nickname are found but cv_phone is not, the break leaves id at R.id.cv_phone.
    missingId: {
      id = R.id.cv_gender;
      ChooseView cvGender = ViewBindings.findChildViewById(rootView, id);
      if (cvGender == null) {
        break missingId;
      }

      id = R.id.cv_nickname;
      ChooseView cvNickname = ViewBindings.findChildViewById(rootView, id);
      if (cvNickname == null) {
        break missingId;
      }

      id = R.id.cv_phone;
      ChooseView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.mb_commit;
      MaterialButton mbCommit = ViewBindings.findChildViewById(rootView, id);
      if (mbCommit == null) {
        break missingId;
      }

      id = R.id.priv_logo;
      ProgressRoundedImageView privLogo = ViewBindings.findChildViewById(rootView, id);
      if (privLogo == null) {
        break missingId;
      }

      id = R.id.rl_photo;
      RelativeLayout rlPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoto == null) {
        break missingId;
      }

      // titleBar is looked up last, so when several views are missing, the ones earlier in this
      // sequence are the ones reported.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new PersonalInfoActivityBinding((LinearLayout) rootView, cvGender, cvNickname, cvPhone,
          ivArrow, mbCommit, privLogo, rlPhoto, titleBar);
    }
    // getResourceName gives package:id/entry and throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
