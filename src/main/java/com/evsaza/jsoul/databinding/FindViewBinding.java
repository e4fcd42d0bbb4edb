/*
 * Binds find_view, a ConstraintLayout holding a guideline, an icon, a switch and a text label, all
 * of them required. inflate creates the tree and passes it to bind. bind looks up the four
 * children in order and either builds the binding or reports the first missing id.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FindViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A layout helper child of the ConstraintLayout; it is still required, so a layout without
     * gl_center fails to bind.
     */
    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final ImageView findIcon;

    @NonNull
    public final SwitchMaterial scEnable;

    @NonNull
    public final TextView findText;

    public FindViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerGuideline,
            @NonNull ImageView findIcon, @NonNull SwitchMaterial scEnable,
            @NonNull TextView findText) {
        this.rootView = rootView;
        this.centerGuideline = centerGuideline;
        this.findIcon = findIcon;
        this.scEnable = scEnable;
        this.findText = findText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done by addView below, which
        // needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.find_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindViewBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the error path can name the view that was not found.
        int id;
        missingId: {
            id = R.id.gl_center;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.ic_find;
            ImageView findIcon = ViewBindings.findChildViewById(rootView, id);
            if (findIcon == null) {
                break missingId;
            }

            id = R.id.sc_enable;
            // Passed as the constructor's fourth argument, so it ends up in the scEnable field.
            SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = R.id.tv_find;
            TextView findText = ViewBindings.findChildViewById(rootView, id);
            if (findText == null) {
                break missingId;
            }

            // Reached only when all four children were found; the root cast requires a
            // ConstraintLayout.
            return new FindViewBinding((ConstraintLayout) rootView, centerGuideline, findIcon,
                    enableSwitch, findText);
        }
        // Reports the first missing child by its resource name in a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
