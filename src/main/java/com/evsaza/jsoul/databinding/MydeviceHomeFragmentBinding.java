/*
 * Binds the views of the mydevice_home_fragment layout into final public fields: a
 * LinearLayoutCompat root plus a login-info LinearLayoutCompat, a RoundedImageView, a TitleBar, a
 * TextView, a MagicIndicator and a ViewPager2. Both inflate overloads end in bind, which looks up
 * each of the six children by ID and calls the constructor only when every lookup succeeds. The
 * constructor can also be called directly with views obtained elsewhere. The fields never change
 * after construction, so a holder can keep the instance for as long as the inflated view tree
 * lives.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MydeviceHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat loginInfoLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RoundedImageView rivLogo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ViewPager2 viewPager2;

  public MydeviceHomeFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat loginInfoLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull RoundedImageView rivLogo,
      @NonNull TitleBar titleBar, @NonNull TextView tvNickname, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.loginInfoLayout = loginInfoLayout;
    this.magicIndicator = magicIndicator;
    this.rivLogo = rivLogo;
    this.titleBar = titleBar;
    this.tvNickname = tvNickname;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object bind received, typed as LinearLayoutCompat rather than View, so
    // callers can use the root's layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static MydeviceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to build params from, and
    // the caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydeviceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view on the next lines instead, so bind
    // receives the layout's own root rather than the parent. The parent still supplies the root's
    // layout params. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.mydevice_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydeviceHomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that was not
    // found. For example, if ll_login_info exists but magic_indicator does not, the block is left
    // with id = R.id.magic_indicator, and the message names magic_indicator.
    missingId: {
      id = R.id.ll_login_info;
      LinearLayoutCompat loginInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginInfoLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.riv_logo;
      RoundedImageView rivLogo = ViewBindings.findChildViewById(rootView, id);
      if (rivLogo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new MydeviceHomeFragmentBinding((LinearLayoutCompat) rootView, loginInfoLayout,
          magicIndicator, rivLogo, titleBar, tvNickname, viewPager2);
    }
    // getResourceName gives the full form package:id/entry and throws Resources.NotFoundException
    // if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
