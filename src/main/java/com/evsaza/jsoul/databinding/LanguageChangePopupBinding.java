/*
 * Binds the language_change_popup layout: a LinearLayout root with a NumberPicker, a RecyclerView
 * and a MaterialButton found beneath it. inflate creates the root and calls bind. bind resolves
 * the three children in order and builds the holder, or throws a NullPointerException naming the
 * first missing ID.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.evsaza.jsoul.widget.numberpicker.NumberPicker;

public final class LanguageChangePopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final MaterialButton tvConfirm;

  public LanguageChangePopupBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull RecyclerView languageList,
      @NonNull MaterialButton tvConfirm) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.languageList = languageList;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageChangePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageChangePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A given parent only shapes layout params, and attaching
    // waits for addView, which dereferences parent.
    View root = inflater.inflate(R.layout.language_change_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageChangePopupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Each miss leaves id at the resource being sought. With number_picker found and the list
    // absent, the message names recyclerView and tv_confirm is never searched.
    missingId: {
      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // The field is languageList, but its resource is R.id.recyclerView. A failure here therefore
      // reports recyclerView, not languageList.
      id = R.id.recyclerView;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      MaterialButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Children found under the root's subtrees
      // are passed through unchanged.
      return new LanguageChangePopupBinding((LinearLayout) rootView, numberPicker, languageList,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
