/*
 * Binds the include_input_sms layout: a LinearLayoutCompat root with a code edit field, an inner
 * LinearLayoutCompat and a get-code text view, all found beneath the root. inflate creates the
 * root and calls bind. bind resolves the children one by one and throws a NullPointerException
 * naming the first absent ID, otherwise it returns the holder.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class IncludeInputSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etSms;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final TextView tvGetSms;

  public IncludeInputSmsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etSms, @NonNull LinearLayoutCompat llContainer,
      @NonNull TextView tvGetSms) {
    this.rootView = rootView;
    this.etSms = etSms;
    this.llContainer = llContainer;
    this.tvGetSms = tvGetSms;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInputSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInputSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only gives layout params. addView attaches it,
    // and that call requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_input_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInputSmsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // A miss breaks out with id at the failed resource. With et_sms present and ll_container
    // absent, the message names ll_container and tv_get_sms is skipped.
    missingId: {
      id = R.id.et_sms;
      AppCompatEditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      // The search covers only the root's children and their subtrees, so this container is a
      // descendant distinct from rootView.
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_get_sms;
      TextView tvGetSms = ViewBindings.findChildViewById(rootView, id);
      if (tvGetSms == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root and runs only after every child lookup succeeded.
      return new IncludeInputSmsBinding((LinearLayoutCompat) rootView, etSms, llContainer,
          tvGetSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
