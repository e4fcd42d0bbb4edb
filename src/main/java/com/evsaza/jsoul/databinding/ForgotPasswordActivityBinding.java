/*
 * Binds forgot_password_activity, a LinearLayoutCompat holding three included input sections, a
 * commit button and a title bar. bind finds each include's root by its include id and passes that
 * view to the matching nested binding's bind. As a result, mobileInput, passwordInput and smsInput
 * expose the included layouts' own views. Lookups and nested binds run in sequence, and if a
 * required view is missing, its id is reported and no binding is returned.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.material.button.MaterialButton;

public final class ForgotPasswordActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * A nested binding for the view found under include_mobile, not a view itself; the included
     * views are reached through it.
     */
    @NonNull
    public final IncludeInputMobileBinding mobileInput;

    @NonNull
    public final IncludeInputPasswordBinding passwordInput;

    @NonNull
    public final IncludeInputSmsBinding smsInput;

    @NonNull
    public final MaterialButton commitButton;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Receives nested bindings already built by bind, along with the plain views.
     */
    public ForgotPasswordActivityBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull IncludeInputMobileBinding mobileInput,
            @NonNull IncludeInputPasswordBinding passwordInput,
            @NonNull IncludeInputSmsBinding smsInput, @NonNull MaterialButton commitButton,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.mobileInput = mobileInput;
        this.passwordInput = passwordInput;
        this.smsInput = smsInput;
        this.commitButton = commitButton;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; with attachToParent true, addView below needs
        // it non-null.
        View root = inflater.inflate(R.layout.forgot_password_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordActivityBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; for includes this is the include id, and the nested bind
        // calls leave it unchanged.
        int id;
        missingId: {
            id = R.id.include_mobile;
            // Typed as a plain View because it is only handed on to the nested bind, not stored.
            View includeMobile = ViewBindings.findChildViewById(rootView, id);
            if (includeMobile == null) {
                break missingId;
            }
            // The nested bind runs right after its root is found and before the next lookup, so
            // any failure inside it happens ahead of the later checks.
            IncludeInputMobileBinding mobileInput = IncludeInputMobileBinding.bind(includeMobile);

            id = R.id.include_password;
            View includePassword = ViewBindings.findChildViewById(rootView, id);
            if (includePassword == null) {
                break missingId;
            }
            IncludeInputPasswordBinding passwordInput = IncludeInputPasswordBinding.bind(includePassword);

            id = R.id.include_sms;
            View includeSms = ViewBindings.findChildViewById(rootView, id);
            if (includeSms == null) {
                break missingId;
            }
            IncludeInputSmsBinding smsInput = IncludeInputSmsBinding.bind(includeSms);

            id = R.id.mb_commit;
            MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after all five lookups and the three nested binds have completed.
            return new ForgotPasswordActivityBinding((LinearLayoutCompat) rootView, mobileInput,
                    passwordInput, smsInput, commitButton, titleBar);
        }
        // Names the missing include or view by resource name and throws a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
