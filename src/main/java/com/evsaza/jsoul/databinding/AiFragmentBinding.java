/*
 * Holds typed references to the views of the ai_fragment layout: a LinearLayout root containing
 * four ConstraintLayouts, four ImageViews and five TextViews. Either inflate overload builds the
 * tree from R.layout.ai_fragment and passes it to bind. bind resolves all thirteen children by id
 * before it constructs the binding, so a binding exists only when every child was found. Otherwise
 * bind throws a NullPointerException naming the first id in its lookup order that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

public final class AiFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The ids of the layouts, the icons and the first four texts share the stems face_trans,
   * meeting_record, project_management and realtime_trans. The prefix cl_, iv_ or tv_ selects
   * which of the three views with a given stem is bound.
   */
  @NonNull
  public final ConstraintLayout faceTransLayout;

  @NonNull
  public final ConstraintLayout meetingRecordLayout;

  @NonNull
  public final ConstraintLayout projectManagementLayout;

  @NonNull
  public final ConstraintLayout realtimeTransLayout;

  @NonNull
  public final ImageView faceTransIcon;

  @NonNull
  public final ImageView meetingRecordIcon;

  @NonNull
  public final ImageView projectManagementIcon;

  @NonNull
  public final ImageView realtimeTransIcon;

  /**
   * Its id, tv_edr_address, is the only one of the thirteen that shares no stem with a layout or
   * an icon.
   */
  @NonNull
  public final TextView edrAddressText;

  @NonNull
  public final TextView faceTransText;

  @NonNull
  public final TextView meetingRecordText;

  @NonNull
  public final TextView projectManagementText;

  @NonNull
  public final TextView realtimeTransText;

  /**
   * Arguments are assigned by position, so bind must pass them in exactly this order. Swapping two
   * of the same type, such as two of the five TextViews, still compiles but points each field at
   * the other's view.
   */
  public AiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout faceTransLayout, @NonNull ConstraintLayout meetingRecordLayout,
      @NonNull ConstraintLayout projectManagementLayout,
      @NonNull ConstraintLayout realtimeTransLayout, @NonNull ImageView faceTransIcon,
      @NonNull ImageView meetingRecordIcon, @NonNull ImageView projectManagementIcon,
      @NonNull ImageView realtimeTransIcon, @NonNull TextView edrAddressText,
      @NonNull TextView faceTransText, @NonNull TextView meetingRecordText,
      @NonNull TextView projectManagementText, @NonNull TextView realtimeTransText) {
    this.rootView = rootView;
    this.faceTransLayout = faceTransLayout;
    this.meetingRecordLayout = meetingRecordLayout;
    this.projectManagementLayout = projectManagementLayout;
    this.realtimeTransLayout = realtimeTransLayout;
    this.faceTransIcon = faceTransIcon;
    this.meetingRecordIcon = meetingRecordIcon;
    this.projectManagementIcon = projectManagementIcon;
    this.realtimeTransIcon = realtimeTransIcon;
    this.edrAddressText = edrAddressText;
    this.faceTransText = faceTransText;
    this.meetingRecordText = meetingRecordText;
    this.projectManagementText = projectManagementText;
    this.realtimeTransText = realtimeTransText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is free for the caller to add to a
    // container or set as a fragment view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which keeps bind running on the layout's
    // own root rather than on the parent. When the flag is true, parent must be non-null for
    // addView to work.
    View root = inflater.inflate(R.layout.ai_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFragmentBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one breaks out to report its id.
    int id;
    // Lookups run through the layouts, then the icons, then the texts. That order decides which id
    // is reported when several are missing. For example, with both cl_realtime_trans and
    // tv_edr_address absent, the break happens at cl_realtime_trans, so that is the id named.
    missingId: {
      id = R.id.cl_face_trans;
      ConstraintLayout faceTransLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceTransLayout == null) {
        break missingId;
      }

      id = R.id.cl_meeting_record;
      ConstraintLayout meetingRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordLayout == null) {
        break missingId;
      }

      id = R.id.cl_project_management;
      ConstraintLayout projectManagementLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectManagementLayout == null) {
        break missingId;
      }

      id = R.id.cl_realtime_trans;
      ConstraintLayout realtimeTransLayout = ViewBindings.findChildViewById(rootView, id);
      if (realtimeTransLayout == null) {
        break missingId;
      }

      id = R.id.iv_face_trans;
      ImageView faceTransIcon = ViewBindings.findChildViewById(rootView, id);
      if (faceTransIcon == null) {
        break missingId;
      }

      id = R.id.iv_meeting_record;
      ImageView meetingRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordIcon == null) {
        break missingId;
      }

      id = R.id.iv_project_management;
      ImageView projectManagementIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectManagementIcon == null) {
        break missingId;
      }

      id = R.id.iv_realtime_trans;
      ImageView realtimeTransIcon = ViewBindings.findChildViewById(rootView, id);
      if (realtimeTransIcon == null) {
        break missingId;
      }

      id = R.id.tv_edr_address;
      TextView edrAddressText = ViewBindings.findChildViewById(rootView, id);
      if (edrAddressText == null) {
        break missingId;
      }

      id = R.id.tv_face_trans;
      TextView faceTransText = ViewBindings.findChildViewById(rootView, id);
      if (faceTransText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_record;
      TextView meetingRecordText = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordText == null) {
        break missingId;
      }

      id = R.id.tv_project_management;
      TextView projectManagementText = ViewBindings.findChildViewById(rootView, id);
      if (projectManagementText == null) {
        break missingId;
      }

      id = R.id.tv_realtime_trans;
      TextView realtimeTransText = ViewBindings.findChildViewById(rootView, id);
      if (realtimeTransText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here even though all thirteen children were found.
      return new AiFragmentBinding((LinearLayout) rootView, faceTransLayout, meetingRecordLayout,
          projectManagementLayout, realtimeTransLayout, faceTransIcon, meetingRecordIcon,
          projectManagementIcon, realtimeTransIcon, edrAddressText, faceTransText,
          meetingRecordText, projectManagementText, realtimeTransText);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the exception
    // text names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
