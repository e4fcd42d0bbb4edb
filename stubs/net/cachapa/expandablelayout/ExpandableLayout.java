// Stand-in for ExpandableLayout (net.cachapa.expandablelayout): a layout whose height grows from 0 to its
// content's height when expanded and shrinks back when collapsed, animated or at once.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final long DURATION_MS = 300;

    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnExpansionUpdateListener {
        /** expansionFraction runs from 0 (collapsed) to 1 (expanded); state is one of the constants above. */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    /** True while expanding or expanded. */
    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        // Asked without animation, a running animation still jumps to its end.
        if (expand == isExpanded() && (animate || animator == null)) {
            return;
        }
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        float target = expand ? 1f : 0f;
        if (!animate) {
            setExpansion(target, expand ? EXPANDED : COLLAPSED);
            return;
        }
        ValueAnimator started = ValueAnimator.ofFloat(expansion, target);
        animator = started;
        started.setDuration(DURATION_MS);
        started.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), expand ? EXPANDING : COLLAPSING));
        started.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // A cancelled animation is no longer the current one and leaves the state to its successor.
                if (animator == started) {
                    animator = null;
                    setExpansion(target, expand ? EXPANDED : COLLAPSED);
                }
            }
        });
        state = expand ? EXPANDING : COLLAPSING;
        started.start();
    }

    private void setExpansion(float expansion, int state) {
        this.expansion = expansion;
        this.state = state;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
