/*
 * Wraps the mydevice_tws_item layout, whose root view is itself a TwsView, so rootView and twsView
 * refer to the same object. No child lookup happens: bind only rejects a null root and casts it.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jsoul.jsoul.R;

import com.evsaza.jsoul.widget.TwsView;

public final class MydeviceTwsItemBinding implements ViewBinding {
  @NonNull
  public final TwsView rootView;

  @NonNull
  public final TwsView twsView;

  public MydeviceTwsItemBinding(@NonNull TwsView rootView, @NonNull TwsView twsView) {
    this.rootView = rootView;
    this.twsView = twsView;
  }

  @Override
  @NonNull
  public TwsView getRoot() {
    return rootView;
  }

  @NonNull
  public static MydeviceTwsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydeviceTwsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mydevice_tws_item, parent, false);
    // Attaches manually after inflating detached, so bind gets the TwsView root itself and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydeviceTwsItemBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below, because casting null succeeds, and
    // would produce a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root is not a TwsView.
    TwsView twsView = (TwsView) rootView;

    return new MydeviceTwsItemBinding(twsView, twsView);
  }
}
