/*
 * Binds the popup_class_name_setting layout into final fields: a LinearLayout root holding an
 * EditText, a MaterialButton and a TextView. inflate builds the tree and passes it to bind, which
 * finds the three children by ID before calling the constructor.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class PopupClassNameSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final MaterialButton mbSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * nameEditText receives the view with ID R.id.et_name, so the field name and the layout ID
   * differ.
   */
  public PopupClassNameSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEditText,
      @NonNull MaterialButton mbSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
    this.mbSave = mbSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupClassNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupClassNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind receives the LinearLayout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_class_name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupClassNameSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.et_name;
      // Held locally as etName and stored in the field nameEditText.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.mb_save;
      MaterialButton mbSave = ViewBindings.findChildViewById(rootView, id);
      if (mbSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new PopupClassNameSettingBinding((LinearLayout) rootView, etName, mbSave, tvTitle);
    }
    // For example, if et_name and mb_save are found but tv_title is missing, id is R.id.tv_title
    // here and the message ends with its package:id/tv_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
