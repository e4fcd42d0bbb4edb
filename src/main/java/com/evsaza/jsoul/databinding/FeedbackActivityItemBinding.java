/*
 * Binds the feedback_activity_item layout: a RelativeLayout root plus four required children,
 * resolved by id in bind and kept as final fields. inflate builds the view tree and hands it to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind either returns a
 * complete binding or throws, naming the first child it could not find.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.ProgressRoundedImageView;

public final class FeedbackActivityItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView deleteImageView;

    @NonNull
    public final ProgressRoundedImageView image;

    @NonNull
    public final LinearLayout addLayout;

    @NonNull
    public final RelativeLayout imageLayout;

    public FeedbackActivityItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView deleteImageView, @NonNull ProgressRoundedImageView image,
            @NonNull LinearLayout addLayout, @NonNull RelativeLayout imageLayout) {
        this.rootView = rootView;
        this.deleteImageView = deleteImageView;
        this.image = image;
        this.addLayout = addLayout;
        this.imageLayout = imageLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackActivityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; when attachment is requested,
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.feedback_activity_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackActivityItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order iv_del, iv_image, llAdd, rl_image; the first one that returns
        // null breaks out of the block with id still naming it.
        missingId: {
            id = R.id.iv_del;
            ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
            if (deleteImageView == null) {
                break missingId;
            }

            id = R.id.iv_image;
            // The found view is assigned straight to ProgressRoundedImageView, so a view of
            // another class under this id fails with a ClassCastException.
            ProgressRoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.llAdd;
            LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
            if (addLayout == null) {
                break missingId;
            }

            id = R.id.rl_image;
            RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            // Reached only when every child was found; the root cast requires the layout's top
            // view to be a RelativeLayout.
            return new FeedbackActivityItemBinding((RelativeLayout) rootView, deleteImageView,
                    image, addLayout, imageLayout);
        }
        // The missing child is reported by its resource name inside a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
