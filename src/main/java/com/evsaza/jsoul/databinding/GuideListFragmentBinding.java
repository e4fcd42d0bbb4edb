/*
 * Binds the guide_list_fragment layout, a NestedScrollView root holding eight material buttons,
 * into one object with a typed field per view. The inflate overloads create the tree and delegate
 * to bind. bind fetches each button by id in declaration order and constructs the binding only
 * when all eight are present. Otherwise it throws, naming the first id it could not find.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class GuideListFragmentBinding implements ViewBinding {
  /**
   * The same object bind received, cast to NestedScrollView; getRoot returns it unchanged.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton mbChargeStatus;

  @NonNull
  public final MaterialButton mbMultiplePoint;

  @NonNull
  public final MaterialButton mbMusicSharingMode;

  @NonNull
  public final MaterialButton mbPair;

  @NonNull
  public final MaterialButton mbReset;

  @NonNull
  public final MaterialButton mbTouch;

  @NonNull
  public final MaterialButton mbUsingHelp;

  @NonNull
  public final MaterialButton mbVideo;

  /**
   * Assigns the views without validation; only bind checks that each one was found.
   */
  public GuideListFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton mbChargeStatus, @NonNull MaterialButton mbMultiplePoint,
      @NonNull MaterialButton mbMusicSharingMode, @NonNull MaterialButton mbPair,
      @NonNull MaterialButton mbReset, @NonNull MaterialButton mbTouch,
      @NonNull MaterialButton mbUsingHelp, @NonNull MaterialButton mbVideo) {
    this.rootView = rootView;
    this.mbChargeStatus = mbChargeStatus;
    this.mbMultiplePoint = mbMultiplePoint;
    this.mbMusicSharingMode = mbMusicSharingMode;
    this.mbPair = mbPair;
    this.mbReset = mbReset;
    this.mbTouch = mbTouch;
    this.mbUsingHelp = mbUsingHelp;
    this.mbVideo = mbVideo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static GuideListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the root
    // stays detached until addView below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.guide_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideListFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error message after the block can name whichever
    // view was missing.
    int id;
    missingId: {
      // Lookups run in this order; if both mb_charge_status and mb_video are absent, only
      // mb_charge_status is reported, because the first break ends the block.
      id = R.id.mb_charge_status;
      MaterialButton mbChargeStatus = ViewBindings.findChildViewById(rootView, id);
      if (mbChargeStatus == null) {
        break missingId;
      }

      id = R.id.mb_multiple_point;
      MaterialButton mbMultiplePoint = ViewBindings.findChildViewById(rootView, id);
      if (mbMultiplePoint == null) {
        break missingId;
      }

      id = R.id.mb_music_sharing_mode;
      MaterialButton mbMusicSharingMode = ViewBindings.findChildViewById(rootView, id);
      if (mbMusicSharingMode == null) {
        break missingId;
      }

      id = R.id.mb_pair;
      MaterialButton mbPair = ViewBindings.findChildViewById(rootView, id);
      if (mbPair == null) {
        break missingId;
      }

      id = R.id.mb_reset;
      MaterialButton mbReset = ViewBindings.findChildViewById(rootView, id);
      if (mbReset == null) {
        break missingId;
      }

      id = R.id.mb_touch;
      MaterialButton mbTouch = ViewBindings.findChildViewById(rootView, id);
      if (mbTouch == null) {
        break missingId;
      }

      id = R.id.mb_using_help;
      MaterialButton mbUsingHelp = ViewBindings.findChildViewById(rootView, id);
      if (mbUsingHelp == null) {
        break missingId;
      }

      id = R.id.mb_video;
      MaterialButton mbVideo = ViewBindings.findChildViewById(rootView, id);
      if (mbVideo == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new GuideListFragmentBinding((NestedScrollView) rootView, mbChargeStatus,
          mbMultiplePoint, mbMusicSharingMode, mbPair, mbReset, mbTouch, mbUsingHelp, mbVideo);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so a binding never exists with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
