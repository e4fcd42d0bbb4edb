/*
 * Binds the switch pop layout, a ConstraintLayout root holding a title MaterialButton and a
 * RecyclerView, into final non-null fields. inflate builds the tree and calls bind, which looks up
 * both children and throws a NullPointerException naming the first missing id.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class TouchcontrolSwitchPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton titleButton;

  @NonNull
  public final RecyclerView recyclerView;

  public TouchcontrolSwitchPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton titleButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleButton = titleButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchcontrolSwitchPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchcontrolSwitchPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment is done after inflation so bind receives the
    // inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.touchcontrol_switch_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchcontrolSwitchPopBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    // The button is looked up before the list, so when both are absent the message names mb_title.
    missingId: {
      id = R.id.mb_title;
      MaterialButton titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException after both lookups succeed.
      return new TouchcontrolSwitchPopBinding((ConstraintLayout) rootView, titleButton,
          recyclerView);
    }
    // The id is turned into its full resource name so the message identifies which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
