/*
 * Binds a layout with a LinearLayoutCompat root, four TouchControlView children and a reset
 * TextView. The inflate methods produce the tree and call bind, which fills the fields only when
 * every child id resolves. bind also exposes the root as contentContainer, so that field and
 * rootView are one object, and it throws NullPointerException naming the first id it could not
 * find.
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

import com.evsaza.jsoul.widget.TouchControlView;

public final class TouchcontrolLeftOrRightFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TouchControlView touchControl1;

  @NonNull
  public final TouchControlView touchControl2;

  @NonNull
  public final TouchControlView touchControl3;

  @NonNull
  public final TouchControlView touchControl4;

  @NonNull
  public final TextView resetText;

  public TouchcontrolLeftOrRightFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentContainer, @NonNull TouchControlView touchControl1,
      @NonNull TouchControlView touchControl2, @NonNull TouchControlView touchControl3,
      @NonNull TouchControlView touchControl4, @NonNull TextView resetText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.touchControl1 = touchControl1;
    this.touchControl2 = touchControl2;
    this.touchControl3 = touchControl3;
    this.touchControl4 = touchControl4;
    this.resetText = resetText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchcontrolLeftOrRightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchcontrolLeftOrRightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params here. Attachment follows separately so bind always
    // receives the inflated root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.touchcontrol_left_or_right_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchcontrolLeftOrRightFragmentBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException instead of the missing-view error.
      LinearLayoutCompat contentContainer = (LinearLayoutCompat) rootView;

      // Children are searched below the root, never the root itself, and in the order tcv_1 to
      // tcv_4 and then tv_reset. This order decides which id is reported when several are absent.
      id = R.id.tcv_1;
      TouchControlView touchControl1 = ViewBindings.findChildViewById(rootView, id);
      if (touchControl1 == null) {
        break missingId;
      }

      id = R.id.tcv_2;
      TouchControlView touchControl2 = ViewBindings.findChildViewById(rootView, id);
      if (touchControl2 == null) {
        break missingId;
      }

      id = R.id.tcv_3;
      TouchControlView touchControl3 = ViewBindings.findChildViewById(rootView, id);
      if (touchControl3 == null) {
        break missingId;
      }

      id = R.id.tcv_4;
      TouchControlView touchControl4 = ViewBindings.findChildViewById(rootView, id);
      if (touchControl4 == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      // Every local here is known to be non-null, because each null case left the block through
      // break.
      return new TouchcontrolLeftOrRightFragmentBinding((LinearLayoutCompat) rootView,
          contentContainer, touchControl1, touchControl2, touchControl3, touchControl4, resetText);
    }
    // For example, if only tv_reset is missing, the four control lookups pass, id ends as
    // R.id.tv_reset, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
