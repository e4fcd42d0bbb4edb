/*
 * Wraps the inflated feedback_activity layout and holds direct references to its nine required
 * child views, so callers reach them without calling findViewById themselves. A caller gets an
 * instance through inflate, which inflates the layout and passes its root to bind, or by calling
 * bind on a view inflated elsewhere. bind resolves every child and builds the object in one step.
 * The fields are final and set once, so an instance always points at the views of a single
 * inflated tree.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;
import cn.zennelia.base.widget.TitleBar;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

public final class FeedbackActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText contentEditText;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final EditText mobileEditText;

    @NonNull
    public final FlexboxLayout flexBoxLayout;

    @NonNull
    public final MaterialButton commitButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView pictureCountText;

    @NonNull
    public final TextView questionTitleText;

    /**
     * Takes views that are already resolved; bind calls it only after confirming that each one is
     * non-null.
     */
    public FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText contentEditText,
            @NonNull EditText emailEditText, @NonNull EditText mobileEditText,
            @NonNull FlexboxLayout flexBoxLayout, @NonNull MaterialButton commitButton,
            @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar,
            @NonNull TextView pictureCountText, @NonNull TextView questionTitleText) {
        this.rootView = rootView;
        this.contentEditText = contentEditText;
        this.emailEditText = emailEditText;
        this.mobileEditText = mobileEditText;
        this.flexBoxLayout = flexBoxLayout;
        this.commitButton = commitButton;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.pictureCountText = pictureCountText;
        this.questionTitleText = questionTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the returned root gets no layout params from a
     * container.
     */
    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build the root's
        // layout params from it; attaching is done separately below.
        View root = inflater.inflate(R.layout.feedback_activity, parent, false);
        // When attachToParent is true the code calls parent.addView, so the parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the block is left with this
        // still set to the missing id, which is then reported.
        int id;
        missingId: {
            id = R.id.et_content;
            // findChildViewById searches beneath rootView; a null result means no view with this
            // id was found under it.
            EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.et_mobile;
            EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
            if (mobileEditText == null) {
                break missingId;
            }

            id = R.id.flexBoxLayout;
            FlexboxLayout flexBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexBoxLayout == null) {
                break missingId;
            }

            id = R.id.mb_commit;
            MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_picture_count;
            TextView pictureCountText = ViewBindings.findChildViewById(rootView, id);
            if (pictureCountText == null) {
                break missingId;
            }

            id = R.id.tv_question_title;
            TextView questionTitleText = ViewBindings.findChildViewById(rootView, id);
            if (questionTitleText == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view.
            return new FeedbackActivityBinding((LinearLayout) rootView, contentEditText,
                    emailEditText, mobileEditText, flexBoxLayout, commitButton, recyclerView,
                    titleBar, pictureCountText, questionTitleText);
        }
        // Turns the numeric id into its resource name for the NullPointerException message.
        // Lookups run in a fixed order, so only the first missing view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
