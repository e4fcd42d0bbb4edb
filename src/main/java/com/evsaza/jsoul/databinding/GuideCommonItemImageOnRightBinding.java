/*
 * inflate builds the entry and passes it to bind, which finds iv_guide_image and tv_guide_content
 * in that order and returns them with the LinearLayout root. The ids, field names and lookup order
 * match the image-on-left binding and only the layout differs, so the same filling code works on
 * either.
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

/**
 * Binding for guide_common_item_image_on_right: guide text followed by its image.
 */
public final class GuideCommonItemImageOnRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuideImage;

  @NonNull
  public final TextView tvGuideContent;

  public GuideCommonItemImageOnRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGuideImage, @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.ivGuideImage = ivGuideImage;
    this.tvGuideContent = tvGuideContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCommonItemImageOnRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ width and height are not turned into
    // LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCommonItemImageOnRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_common_item_image_on_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCommonItemImageOnRightBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    // With both views missing, the message names iv_guide_image, because its lookup runs first and
    // breaks out of the block.
    missingId: {
      id = R.id.iv_guide_image;
      ImageView ivGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImage == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      return new GuideCommonItemImageOnRightBinding((LinearLayout) rootView, ivGuideImage,
          tvGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
