/*
 * Holds typed references to the views of the ai_guide_activity layout, whose ConstraintLayout root
 * contains a check box, two ImageViews, a LinearLayout, a MaterialButton, a media3 PlayerView and
 * a TitleBar. The inflate overloads create the tree and hand it to bind. bind finds all seven
 * children by id and builds the binding, or throws a NullPointerException carrying the resource
 * name of the first one missing.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class AiGuideActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox neverCheckBox;

  @NonNull
  public final ImageView coverImage;

  /**
   * The field keeps the id-style name ivPlay, while bind fills it from its local playImage through
   * the third constructor slot.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MaterialButton startUseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters map to fields by position. coverImage and ivPlay are both ImageViews, so swapping
   * them in the call in bind would compile and silently exchange the two views.
   */
  public AiGuideActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox neverCheckBox, @NonNull ImageView coverImage,
      @NonNull ImageView ivPlay, @NonNull LinearLayout actionLayout,
      @NonNull MaterialButton startUseButton, @NonNull PlayerView playerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.neverCheckBox = neverCheckBox;
    this.coverImage = coverImage;
    this.ivPlay = ivPlay;
    this.actionLayout = actionLayout;
    this.startUseButton = startUseButton;
    this.playerView = playerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ai_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiGuideActivityBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.cb_never;
      AppCompatCheckBox neverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (neverCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.mb_start_use;
      MaterialButton startUseButton = ViewBindings.findChildViewById(rootView, id);
      if (startUseButton == null) {
        break missingId;
      }

      // The PlayerView is only located here; nothing in this class gives it a player or media,
      // which is left to whoever holds the binding.
      id = R.id.play_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // at this point.
      return new AiGuideActivityBinding((ConstraintLayout) rootView, neverCheckBox, coverImage,
          playImage, actionLayout, startUseButton, playerView, titleBar);
    }
    // If only titleBar is absent, the six earlier lookups succeed and the message names titleBar's
    // resource, because it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
