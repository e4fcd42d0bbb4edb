/*
 * Binds the personal_info_gender_popup layout into final fields: a LinearLayout root with a
 * TitleBar and three MaterialButtons, mbCommit, mbFemale and mbMale. inflate builds the tree and
 * calls bind. bind constructs the binding only after finding all four children by ID.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class PersonalInfoGenderPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbCommit;

  @NonNull
  public final MaterialButton mbFemale;

  @NonNull
  public final MaterialButton mbMale;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Three parameters share the MaterialButton type, so mbCommit, mbFemale and mbMale are matched
   * only by position. bind passes them in that order.
   */
  public PersonalInfoGenderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton mbCommit, @NonNull MaterialButton mbFemale,
      @NonNull MaterialButton mbMale, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mbCommit = mbCommit;
    this.mbFemale = mbFemale;
    this.mbMale = mbMale;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoGenderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoGenderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the popup's own LinearLayout root. The parent only gives
    // layout params, and a true attachToParent needs it to be non-null.
    View root = inflater.inflate(R.layout.personal_info_gender_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoGenderPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookup order is commit, female, male, title bar. For example, if mb_commit exists but
      // mb_female does not, id is left at R.id.mb_female and the message names mb_female.
      id = R.id.mb_commit;
      MaterialButton mbCommit = ViewBindings.findChildViewById(rootView, id);
      if (mbCommit == null) {
        break missingId;
      }

      id = R.id.mb_female;
      MaterialButton mbFemale = ViewBindings.findChildViewById(rootView, id);
      if (mbFemale == null) {
        break missingId;
      }

      id = R.id.mb_male;
      MaterialButton mbMale = ViewBindings.findChildViewById(rootView, id);
      if (mbMale == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new PersonalInfoGenderPopupBinding((LinearLayout) rootView, mbCommit, mbFemale, mbMale,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
