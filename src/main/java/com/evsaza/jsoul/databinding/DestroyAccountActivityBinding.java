/*
 * Binds the destroy_account_activity layout, whose root must be a LinearLayoutCompat, to a
 * MaterialButton and a TitleBar. bind finds R.id.mb_commit, then R.id.titleBar, and throws a
 * NullPointerException naming the first missing one. The inflate overloads inflate detached and
 * then call bind.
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
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class DestroyAccountActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Read from R.id.mb_commit, not from an ID matching the field name.
   */
  @NonNull
  public final MaterialButton commitButton;

  @NonNull
  public final TitleBar titleBar;

  public DestroyAccountActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton commitButton, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DestroyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestroyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View equal to the layout root, so bind casts the right
    // object; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.destroy_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestroyAccountActivityBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.mb_commit;
      MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast comes only after both lookups, so a missing child is reported
      // ahead of a root of the wrong type.
      return new DestroyAccountActivityBinding((LinearLayoutCompat) rootView, commitButton,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
