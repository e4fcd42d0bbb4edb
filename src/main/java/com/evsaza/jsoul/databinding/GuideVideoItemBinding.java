/*
 * Binds one view of the guide_video_item layout: a LinearLayout root with a play icon, a rounded
 * cover image and a title text view. The inflate overloads create the views and delegate to bind.
 * bind requires iv_play, riv_cover and tv_title in that order and throws, naming the first one
 * absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class GuideVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up first in bind; if it is missing, the other two ids are never checked.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RoundedImageView rivCover;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the three children and the root without checks; bind supplies them already verified.
   */
  public GuideVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlay,
      @NonNull RoundedImageView rivCover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.rivCover = rivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params and leaves the root detached unless
    // attachToParent is true, in which case the parent must be non-null.
    View root = inflater.inflate(R.layout.guide_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoItemBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so it can be named if the block is left early.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.riv_cover;
      RoundedImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new GuideVideoItemBinding((LinearLayout) rootView, ivPlay, rivCover, tvTitle);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
