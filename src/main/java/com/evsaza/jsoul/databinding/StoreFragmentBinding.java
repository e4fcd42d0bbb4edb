/*
 * Binds the store fragment layout, a LinearLayoutCompat root holding a LinearLayoutCompat
 * container and a MaterialButton, into one object with non-null fields. Both inflate methods
 * inflate the layout and hand the result to bind. bind finds the two children by id and throws if
 * either is absent.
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

import com.google.android.material.button.MaterialButton;

public final class StoreFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialButton openJdButton;

  public StoreFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull MaterialButton openJdButton) {
    this.rootView = rootView;
    this.container = container;
    this.openJdButton = openJdButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind gets the inflated view; inflating
    // with attach set to true would return parent instead. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    // The container is looked up before the button, so if both are missing only the container's id
    // is reported.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mb_open_jd;
      MaterialButton openJdButton = ViewBindings.findChildViewById(rootView, id);
      if (openJdButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the supplied view is not a LinearLayoutCompat,
      // but only after both lookups succeed.
      return new StoreFragmentBinding((LinearLayoutCompat) rootView, container, openJdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
