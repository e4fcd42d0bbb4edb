/*
 * Binds the guide_video_play_fragment layout, a ConstraintLayout root with a single Media3
 * PlayerView. bind needs only play_view to be present among the root's descendants. Attaching a
 * player to the view is left to whoever holds the binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class GuideVideoPlayFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by R.id.play_view, the only child bind requires.
   */
  @NonNull
  public final PlayerView playView;

  public GuideVideoPlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playView) {
    this.rootView = rootView;
    this.playView = playView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when the flag is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_video_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoPlayFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup here, so the only error bind can report from this block is a missing
    // play_view.
    missingId: {
      id = R.id.play_view;
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GuideVideoPlayFragmentBinding((ConstraintLayout) rootView, playView);
    }
    // Resolves play_view's id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
