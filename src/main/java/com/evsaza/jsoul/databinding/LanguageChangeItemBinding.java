/*
 * Binds the language_change_item layout, whose root is a single TextView that also serves as text.
 * bind therefore only rejects null and casts, with no child lookup.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jsoul.jsoul.R;

public final class LanguageChangeItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public LanguageChangeItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent provides layout params only. addView attaches,
    // and it needs that parent.
    View root = inflater.inflate(R.layout.language_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageChangeItemBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unnoticed, so this check throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text is the root itself. Any root that is not a TextView throws ClassCastException, and
    // no missing-ID error can arise.
    TextView text = (TextView) rootView;

    return new LanguageChangeItemBinding((TextView) rootView, text);
  }
}
