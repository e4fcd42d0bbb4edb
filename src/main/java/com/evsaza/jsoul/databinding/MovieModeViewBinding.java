/*
 * Gives typed access to the three views of the movie_mode_view layout: a help icon, a movie mode
 * button and an enable switch. Inflating ends in bind, which finds each child by ID. A missing
 * child makes bind throw a NullPointerException naming it.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class MovieModeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final MaterialButton mbMovieMode;

  @NonNull
  public final SwitchMaterial scEnable;

  public MovieModeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHelp,
      @NonNull MaterialButton mbMovieMode, @NonNull SwitchMaterial scEnable) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.mbMovieMode = mbMovieMode;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the choice stays with the caller; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.movie_mode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieModeViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks here with id still set to the missing ID.
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.mb_movie_mode;
      MaterialButton mbMovieMode = ViewBindings.findChildViewById(rootView, id);
      if (mbMovieMode == null) {
        break missingId;
      }

      id = R.id.sc_enable;
      SwitchMaterial scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      // Casting the root requires the layout's root element to be a ConstraintLayout.
      return new MovieModeViewBinding((ConstraintLayout) rootView, ivHelp, mbMovieMode, scEnable);
    }
    // If mb_movie_mode is absent, id still holds it, because sc_enable is never looked up after
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
