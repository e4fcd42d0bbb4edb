/*
 * Wraps the popup's inflated view tree so callers reach its three text views through fields
 * instead of doing their own lookups. Both inflate overloads build the tree from the layout and
 * hand its root to bind. bind looks up each required child by id in a fixed order and throws on
 * the first one that is absent; otherwise it builds the binding from the views it found.
 */
package cn.zennelia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zennelia.base.R;

/**
 * Binding for popup_permission_never_ask_tip: the tip text with its cancel and settings actions.
 */
public final class PopupPermissionNeverAskTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSet;

  public PopupPermissionNeverAskTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionNeverAskTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionNeverAskTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view, so attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_permission_never_ask_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionNeverAskTipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // This cast runs only after all three children are found, and throws ClassCastException if
      // the root is not a LinearLayout.
      return new PopupPermissionNeverAskTipBinding((LinearLayout) rootView, tvCancel, tvContent,
          tvSet);
    }
    // This is reached only by a break, so id holds the first lookup that returned null. With
    // tv_cancel present and tv_content absent, the message names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
