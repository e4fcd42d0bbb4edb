/*
 * Gives typed access to the four NavButtons of the widget_navigation_bar layout and to the
 * LinearLayout that holds them. inflate creates the tree and passes its root to bind. bind casts
 * the root, then finds nb1 to nb4 in order and stops at the first that is absent. The resulting
 * holder keeps the same LinearLayout both as its root and as its container field, and getRoot
 * returns it for placement in a screen.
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
import cn.zennelia.base.widget.navigation.NavButton;

/**
 * 导航栏
 */
public final class WidgetNavigationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final NavButton nb1;

  @NonNull
  public final NavButton nb2;

  @NonNull
  public final NavButton nb3;

  @NonNull
  public final NavButton nb4;

  public WidgetNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull NavButton nb1, @NonNull NavButton nb2,
      @NonNull NavButton nb3, @NonNull NavButton nb4) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.nb1 = nb1;
    this.nb2 = nb2;
    this.nb3 = nb3;
    this.nb4 = nb4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root instead of the parent. Attaching
    // is done afterwards with addView, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNavigationBarBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container of the buttons.
    LinearLayout containerLayout = (LinearLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    missingId: {
      id = R.id.nb1;
      NavButton nb1 = ViewBindings.findChildViewById(rootView, id);
      if (nb1 == null) {
        break missingId;
      }

      id = R.id.nb2;
      NavButton nb2 = ViewBindings.findChildViewById(rootView, id);
      if (nb2 == null) {
        break missingId;
      }

      id = R.id.nb3;
      NavButton nb3 = ViewBindings.findChildViewById(rootView, id);
      if (nb3 == null) {
        break missingId;
      }

      id = R.id.nb4;
      NavButton nb4 = ViewBindings.findChildViewById(rootView, id);
      if (nb4 == null) {
        break missingId;
      }

      // Because rootView and containerLayout are the same object, changes made through either
      // field, such as adding children or setting padding, show up through the other.
      return new WidgetNavigationBarBinding((LinearLayout) rootView, containerLayout, nb1, nb2, nb3,
          nb4);
    }
    // Only the first absent button is named. If nb2 and nb4 are both missing, nb2 is reported,
    // since the block exits before nb3 or nb4 are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
