/*
 * Holds the about screen's views, found by id under the inflated root: the version row, the store
 * button and the agreement text. The one-argument inflate delegates to the three-argument one,
 * which builds the tree detached, optionally adds it to the parent, and hands the root to bind.
 * bind checks each child in order and throws, naming the first absent id; it returns a binding
 * only once all three are found.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.LeftRightTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for about_activity: the version row, the official store button and the agreement text.
 */
public final class AboutActivityBinding implements ViewBinding {
  /**
   * bind casts to LinearLayoutCompat, so a root of another type fails there.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LeftRightTextView lrtvVersion;

  @NonNull
  public final MaterialButton mbOfficialStore;

  @NonNull
  public final TextView tvAgreement;

  public AboutActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LeftRightTextView lrtvVersion, @NonNull MaterialButton mbOfficialStore,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.lrtvVersion = lrtvVersion;
    this.mbOfficialStore = mbOfficialStore;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the root unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    // Attaching with a null parent fails here, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      id = R.id.lrtv_version;
      // The result is typed as LeftRightTextView; a view with this id but of another type throws
      // ClassCastException here rather than the missing-view exception.
      LeftRightTextView lrtvVersion = ViewBindings.findChildViewById(rootView, id);
      if (lrtvVersion == null) {
        break missingId;
      }

      id = R.id.mb_official_store;
      MaterialButton mbOfficialStore = ViewBindings.findChildViewById(rootView, id);
      if (mbOfficialStore == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new AboutActivityBinding((LinearLayoutCompat) rootView, lrtvVersion, mbOfficialStore,
          tvAgreement);
    }
    // Only a break reaches this line, so id is the lookup that failed; if mb_official_store is
    // absent, its name is reported even when tv_agreement is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
