/*
 * An AlertDialog base class that gives its window a transparent background and 75% of the screen
 * width when it starts, and can close itself when the cancel or confirm view is clicked if
 * dismissOnClick is set. Because dismiss carries an ON_DESTROY lifecycle annotation, the dialog
 * also closes when its host is destroyed, once it has been added as an observer. When
 * observeLifecycle is true, dismiss drops contentView and removes itself from the FragmentActivity
 * lifecycle found in context.
 */
package cn.zennelia.base.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.zennelia.base.R;

import com.blankj.utilcode.util.ScreenUtils;

public class TipConfirmDialog extends AlertDialog implements View.OnClickListener, LifecycleObserver {

    /**
     * Read only by dismiss, to find the FragmentActivity whose lifecycle this dialog observes;
     * nothing in this class assigns it.
     */
    public Context context;
    public View contentView;
    // is monitoring life cycle
    public boolean observeLifecycle;
    //After clicking the cancel or confirm button, do you need to automatically release the dialog?
    public boolean dismissOnClick;

    protected TipConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 释放Dialog引用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void dismiss() {
        // When observeLifecycle is false, contentView and the observer registration are left as
        // they are and only the normal dismiss runs.
        if (observeLifecycle) {
            contentView = null;
            if (context != null && context instanceof FragmentActivity) {
                ((FragmentActivity) context).getLifecycle().removeObserver(this);
            }
        }
        super.dismiss();
    }


    @Override
    public void onClick(View view) {
        // Clicks on views with other ids do nothing, and both ids lead to the same dismiss.
        if (view.getId() == R.id.tv_cancel) {
            if (dismissOnClick) {
                dismiss();
            }
        } else if (view.getId() == R.id.tv_confirm) {
            if (dismissOnClick) {
                dismiss();
            }
        }
    }

    /**
     * 设置Dialog宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog window background with a transparent one before the
            // width is set.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 75% of ScreenUtils.getScreenWidth(), truncated; for example, 1080 gives 810. Height is left as it
            // was.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.75);
            window.setAttributes(params);
        }
    }
}
