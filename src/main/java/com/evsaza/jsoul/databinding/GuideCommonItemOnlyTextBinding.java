/*
 * Binds a guide_common_item_only_text entry to its one text view. bind finds tv_guide_content and
 * returns it with the LinearLayout root, or throws a NullPointerException naming that id.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

/**
 * Binding for guide_common_item_only_text: a guide entry without an image.
 */
public final class GuideCommonItemOnlyTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same field name and type as in the two image entry bindings, so text is set the same way on
   * all three.
   */
  @NonNull
  public final TextView tvGuideContent;

  public GuideCommonItemOnlyTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.tvGuideContent = tvGuideContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCommonItemOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCommonItemOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only chooses the LayoutParams type; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.guide_common_item_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCommonItemOnlyTextBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException before the binding is
      // built.
      return new GuideCommonItemOnlyTextBinding((LinearLayout) rootView, tvGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
