/*
 * Binds the main screen's root to its navigation bar and page container, found by id. The inflate
 * overloads build the tree detached, optionally add it to the given parent, and pass the root to
 * bind. bind looks up navigation and then viewpager, throws naming the first one that is missing,
 * and otherwise casts the root and returns the binding.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.jsoul.jsoul.R;

import com.evsaza.jsoul.widget.NavigationBar;

/**
 * Binding for activity_main: the bottom navigation bar and the page container it drives.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, which is the view bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull NavigationBar navigation,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params; adding happens below
    // when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      id = R.id.navigation;
      // The id must resolve to a NavigationBar; a view of another type fails with
      // ClassCastException here.
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found.
      return new ActivityMainBinding((LinearLayout) rootView, navigation, viewpager);
    }
    // The break leaves id on the view that was not found, which gives the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
