/*
 * Binds feedback_category_item, whose whole layout is a single MaterialButton. There are no
 * children to look up, so bind casts the root and uses that one view as both rootView and button.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;

public final class FeedbackCategoryItemBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    /**
     * When built by bind, both arguments are the same object.
     */
    public FeedbackCategoryItemBinding(@NonNull MaterialButton rootView,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; attachToParent set to true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.feedback_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackCategoryItemBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the casts, since casting null succeeds, and
        // would yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the layout's root is not a MaterialButton.
        MaterialButton button = (MaterialButton) rootView;
        return new FeedbackCategoryItemBinding((MaterialButton) rootView, button);
    }
}
