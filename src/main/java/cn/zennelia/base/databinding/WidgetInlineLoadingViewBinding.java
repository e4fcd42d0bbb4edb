/*
 * Gives typed access to the inline loading widget's views: the root (held in two fields), the
 * image, the two groups and the message text. Both inflate paths inflate the layout without
 * attaching it, optionally add it to the parent, and hand its root to bind. bind casts the view it
 * receives, then looks up the four children by id in order and throws on the first one that is
 * absent.
 */
package cn.zennelia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zennelia.base.R;

/**
 * Binding for widget_inline_loading_view: a loading group and a message group (image and text),
 * of which one is shown at a time. rlRoot is the view passed to bind: the layout root, or the
 * InlineLoadingView that the layout was inflated into.
 */
public final class WidgetInlineLoadingViewBinding implements ViewBinding {
  /**
   * This is what getRoot returns; bind fills it and rlRoot with the same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final TextView tvMessage;

  public WidgetInlineLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRoot, @NonNull ImageView ivEmpty, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llMessage, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.ivEmpty = ivEmpty;
    this.llLoading = llLoading;
    this.llMessage = llMessage;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInlineLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInlineLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_inline_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInlineLoadingViewBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
    // before any child is looked up.
    RelativeLayout rlRoot = (RelativeLayout) rootView;
    // Holds the id of the lookup in progress, so a failure names the first missing view.
    int id;
    missingId: {
      // The lookups run in the order iv_empty, ll_loading, ll_message, tv_message. If several
      // views are missing, only the first absent one is reported.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      // A view found under this id but of another type fails with ClassCastException at this
      // assignment, not with the missing-view message.
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // This repeats the earlier cast of the same object, so rootView and rlRoot refer to one
      // view.
      return new WidgetInlineLoadingViewBinding((RelativeLayout) rootView, rlRoot, ivEmpty,
          llLoading, llMessage, tvMessage);
    }
    // getResourceName turns the id that failed into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
