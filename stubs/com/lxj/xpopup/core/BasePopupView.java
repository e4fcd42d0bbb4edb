// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a popup laid over the activity's content
// view, holding the layout its subclass names in getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    private static final long ANIMATION_MS = 250;

    /** Set by XPopup.Builder.asCustom(). */
    public PopupInfo popupInfo = new PopupInfo();

    private final Content content;
    private View implView;
    private boolean created;
    private boolean showing;
    private boolean observingHost;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        content = new Content(context);
        // Touches on the popup never reach the views beneath it.
        setClickable(true);
    }

    /** The layout shown in the popup. */
    protected abstract int getImplLayoutId();

    /** The content's width and height caps in px; 0 leaves them free. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** The content's fixed width and height in px; 0 lets the layout decide. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Where the content sits in the window and how wide it is. */
    protected abstract FrameLayout.LayoutParams contentLayoutParams();

    protected abstract PopupAnimation defaultAnimation();

    /** The view inflated from getImplLayoutId(); null until the first show(). */
    public View getPopupImplView() {
        return implView;
    }

    /** Runs once, on the first show(), after the layout is inflated (again after onDestroy()). */
    protected void onCreate() {
    }

    /** Runs when the popup has left the screen after dismiss(). */
    protected void onDismiss() {
    }

    /** Runs after dismiss() with isDestroyOnDismiss, else when the activity is destroyed. */
    protected void onDestroy() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("a popup needs an activity context");
        }
        if (implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, false);
            content.addView(implView);
            addView(content, contentLayoutParams());
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : 0x80000000);
        if (!created) {
            created = true;
            onCreate();
        }
        showing = true;
        animate().cancel();
        content.animate().cancel();
        if (getParent() == null) {
            ViewGroup host = activity.findViewById(android.R.id.content);
            host.addView(this, new ViewGroup.LayoutParams(-1, -1));
        }
        watchHost(activity);
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        animateIn();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText edit = firstEditText(implView);
            if (edit != null) {
                edit.requestFocus();
                edit.post(() -> inputMethods().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT));
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            inputMethods().hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Dismissal here only fades the whole popup out; XPopup also plays the content's entry
        // animation in reverse, for example sliding a bottom popup back down.
        animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction(this::removeFromWindow);
    }

    private void removeFromWindow() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss && created) {
            created = false;
            onDestroy();
        }
    }

    private void animateIn() {
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : defaultAnimation();
        // The whole popup, content included, fades in for every animation here; in XPopup the
        // translate animations slide the content without fading it.
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_MS);
        float width = getResources().getDisplayMetrics().widthPixels;
        float height = getResources().getDisplayMetrics().heightPixels;
        content.setScaleX(animation == PopupAnimation.ScaleAlphaFromCenter ? 0.8f : 1f);
        content.setScaleY(content.getScaleX());
        content.setTranslationX(animation == PopupAnimation.TranslateFromRight ? width : 0f);
        content.setTranslationY(animation == PopupAnimation.TranslateFromBottom ? height : 0f);
        content.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ANIMATION_MS);
    }

    /** Back goes to the popup while it shows; the activity's lifecycle ends it. */
    private void watchHost(Activity activity) {
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (!Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (!observingHost && activity instanceof LifecycleOwner) {
            observingHost = true;
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (showing) {
                        showing = false;
                        if (backCallback != null) {
                            backCallback.remove();
                            backCallback = null;
                        }
                        animate().cancel();
                        removeFromWindow();
                    }
                    if (created) {
                        created = false;
                        onDestroy();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && showing
                && !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside)) {
            float x = event.getX();
            float y = event.getY();
            if (x < content.getLeft() || x > content.getRight() || y < content.getTop() || y > content.getBottom()) {
                dismiss();
            }
        }
        return true;
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated layout and applies the size the popup asks for. */
    private class Content extends FrameLayout {
        Content(Context context) {
            super(context);
            // Taps on the content's empty parts stay in the popup.
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()),
                    limit(heightSpec, getPopupHeight(), getMaxHeight()));
        }

        private int limit(int spec, int fixed, int max) {
            if (fixed > 0) {
                return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
            }
            int mode = MeasureSpec.getMode(spec);
            if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > max)) {
                return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
            }
            return spec;
        }
    }
}
