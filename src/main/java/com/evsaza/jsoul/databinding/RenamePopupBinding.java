/*
 * Wraps the rename popup, whose FrameLayout root holds one edit text for the new name. inflate
 * builds the tree, and bind finds the edit text by ID or throws an exception with its resource
 * name if it is absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class RenamePopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText nameEditText;

  public RenamePopupBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText nameEditText) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenamePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenamePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the popup root; the optional attach is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rename_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenamePopupBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the block has a single failure path: a null lookup breaks out
    // with id still equal to R.id.aet_name.
    missingId: {
      id = R.id.aet_name;
      AppCompatEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new RenamePopupBinding((FrameLayout) rootView, nameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
