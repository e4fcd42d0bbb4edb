/*
 * Binds eq_control_fragment_v2 to four named children plus its scroll-view root. inflate builds
 * the tree and hands it to bind. bind casts the root once, then finds cl_gain_container,
 * expandable_layout, ll_eq_button_container and tv_reset in that order, and throws naming the
 * first one absent.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding for eq_control_fragment_v2. The root is the scroll view itself; the gain sliders and
 * their frequency labels are found by scanning clGainContainer, so they have no fields.
 */
public final class EqControlFragmentV2Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout clGainContainer;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayoutCompat llEqButtonContainer;

  @NonNull
  public final TextView tvReset;

  public EqControlFragmentV2Binding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout clGainContainer,
      @NonNull ExpandableLayout expandableLayout, @NonNull LinearLayoutCompat llEqButtonContainer,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.clGainContainer = clGainContainer;
    this.expandableLayout = expandableLayout;
    this.llEqButtonContainer = llEqButtonContainer;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EqControlFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqControlFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; a true attachToParent with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.eq_control_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqControlFragmentV2Binding bind(@NonNull View rootView) {
    // This cast happens before the labeled block, so a root of another type fails with
    // ClassCastException before any child lookup and never reaches the missing-id message.
    NestedScrollView scrollView = (NestedScrollView) rootView;
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    // The lookups run in the order the fields are declared. If expandable_layout and tv_reset were
    // both missing, only expandable_layout would be named, since the first break ends the search.
    missingId: {
      id = R.id.cl_gain_container;
      ConstraintLayout clGainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGainContainer == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.ll_eq_button_container;
      LinearLayoutCompat llEqButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEqButtonContainer == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the object scrollView already holds, so
      // getRoot() and scrollView return the same instance.
      return new EqControlFragmentV2Binding((NestedScrollView) rootView, scrollView,
          clGainContainer, expandableLayout, llEqButtonContainer, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
