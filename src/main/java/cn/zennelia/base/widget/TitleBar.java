/*
 * A custom top bar that inflates widget_titlebar into itself, finds its child views, and then
 * reads the TitleBar XML attributes in init to set the title, left and right text, icons,
 * checkbox, bottom shape and colors. If tb_init_statusbar_view is set, a status bar view is sized
 * from the window insets. Clicks on the right icon and the right button go through debouncing
 * wrappers that call the public listener fields, and those fields are read at click time. Clicks
 * on the left icon or left text go to onClick, which goes back by default. The public setters can
 * be called later to change the same views.
 */
package cn.zennelia.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.zennelia.base.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.button.MaterialButton;

/**
 * 顶部导航条
 * <p>
 * 1、带有左侧文案、按钮和右侧文案、按钮或者图片、复选框，文本标题样式简单，可灵活使用
 * 2、自带状态栏
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set as this view's tag in init; it is a mutable public static, so changing it affects the
     * tag of every bar created afterwards.
     */
    public static String TAG = "TitleBar";
    public TextView tvCenter;
    public TextView tvLeft;
    public LinearLayout root;
    public RelativeLayout rlContainer;
    public ImageView ivLeft;
    public ImageView ivRight;
    public CheckBox cbRight;
    public MaterialButton mbRight;
    public View statusBar;//状态栏
    public View vBottomShape; //底部的形状
    public ProgressBar progressBar;
    public OnLeftClickListener leftClickListener;
    public OnIvRightClickListener ivRightClickListener;
    public OnRightClickListener rightClickListener;
    /**
     * Holds the XML value read in init; setRightTextVisible does not update it, so it can differ
     * from the button's current visibility.
     */
    public boolean showRightText;
    /**
     * Holds the XML value read in init; setRightIconVisible does not update it later.
     */
    public boolean showRightIcon;//是否显示右边图片

    /**
     * init runs with null attrs, so every attribute read there takes its default value.
     */
    public TitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The order matters: the layout has to be inflated and every child found before the setters
     * below run, because they dereference those fields. ta is recycled at the end and must not be
     * read after that.
     */
    public void init(Context context, AttributeSet attrs) {
        setTag(TAG);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.widget_titlebar, this, true);
        root = findViewById(R.id.root);
        rlContainer = findViewById(R.id.rl_container);
        ivLeft = findViewById(R.id.iv_left);
        tvCenter = findViewById(R.id.tv_center);
        cbRight = findViewById(R.id.cb_right);
        mbRight = findViewById(R.id.mb_right);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        statusBar = findViewById(R.id.status_bar);
        vBottomShape = findViewById(R.id.v_bottom_shape);
        progressBar = findViewById(R.id.progressBar);

        // Only the left views are wired here; tvCenter gets this listener later, and only when it
        // has a right drawable.
        ivLeft.setOnClickListener(this);
        tvLeft.setOnClickListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // With clipToOutline set, the root draws only inside the outline that
        // CustomOutlineProvider supplies.
        root.setOutlineProvider(new CustomOutlineProvider(0.1F));
        root.setClipToOutline(true);

        boolean tb_init_statusbar_view = ta.getBoolean(R.styleable.TitleBar_tb_init_statusbar_view, false);
        // isInEditMode skips the insets work in the layout editor preview, where there is no real
        // window.
        if (!this.isInEditMode() && tb_init_statusbar_view) {
            // lp is captured once; the insets listener changes this same params object, and
            // requestLayout applies the new height.
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            int tb_statusbar_color = ta.getColor(R.styleable.TitleBar_tb_statusbar_color, Color.parseColor("#FFFFFF"));
            statusBar.setBackgroundColor(tb_statusbar_color);
            ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    // The top of the systemBars insets is used as the status bar height. For
                    // example, a top inset of 72 px sets the status bar view to 72 px high.
                    Insets systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    LogUtils.d("top高度是:" + systemBar.top);
                    int statusBarHeight = systemBar.top;
                    // A zero top inset means no value came through the insets, so BarUtils.getStatusBarHeight() supplies
                    // the height instead.
                    if (statusBarHeight == 0) {
                        statusBarHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
                        LogUtils.i("因为通过Insets获取状态栏高度为0，所以通过资源ID获取，得到高度为:" + statusBarHeight);
                    }
                    lp.height = statusBarHeight;
                    statusBar.requestLayout();
                    // The insets are returned unchanged, and they are passed on as they arrived.
                    return insets;
                }
            });
            // Requests a new dispatch, so the listener runs even if the insets were already
            // delivered before it was installed.
            ViewCompat.requestApplyInsets(this);
        }

        // A missing attribute gives null, which setTitle turns into empty text.
        setTitle(ta.getString(R.styleable.TitleBar_tb_center_title));
        //获取自定义 中间文本的字体
        int tb_center_title_font = ta.getResourceId(R.styleable.TitleBar_tb_center_title_font, -1);
        // -1 is the value used when no font attribute is set, and in that case the layout's
        // typeface is kept.
        if (tb_center_title_font != -1) {
            tvCenter.setTypeface(ResourcesCompat.getFont(context, tb_center_title_font));
        }

        // This also recolors the status bar. An explicit status bar color, when the status bar
        // view is initialised, is applied again afterwards so it takes precedence.
        setToolbarBackground(ta.getColor(R.styleable.TitleBar_tb_background, Color.parseColor("#FFFFFF")));
        if (!this.isInEditMode() && tb_init_statusbar_view && ta.hasValue(R.styleable.TitleBar_tb_statusbar_color)) {
            statusBar.setBackgroundColor(ta.getColor(R.styleable.TitleBar_tb_statusbar_color, Color.parseColor("#FFFFFF")));
        }

        //是否显示 返回按钮图标
        setLeftIconVisible(ta.getBoolean(R.styleable.TitleBar_tb_show_back_icon, true));

        // If no attribute is set, the title is black; the left text defaults to white instead.
        setTitleColor(ta.getColor(R.styleable.TitleBar_tb_center_title_color, getResources().getColor(R.color.black)));
        // getDimension already returns pixels, and setTitleSize applies them as COMPLEX_UNIT_PX,
        // so they are not scaled again. For example, a dimension of 48 px gives 48 px text.
        setTitleSize(ta.getDimension(R.styleable.TitleBar_tb_center_titleSize,
                getResources().getDimension(cn.zennelia.smallestwidthadaptation.R.dimen.sp_16)));
        //设置center textView 右边的图标
        Drawable tb_center_title_drawable_right = ta.getDrawable(R.styleable.TitleBar_tb_center_title_drawable_right);
        // The center title is clickable only when it has a right drawable; otherwise any listener
        // is cleared.
        if (tb_center_title_drawable_right != null) {
            tvCenter.setCompoundDrawablesWithIntrinsicBounds(null, null, tb_center_title_drawable_right, null);
            tvCenter.setOnClickListener(this);
        } else {
            tvCenter.setOnClickListener(null);
        }

        setLeftTextColor(ta.getColor(R.styleable.TitleBar_tb_left_text_color, Color.WHITE));
        setLeftTextSize(ta.getDimension(R.styleable.TitleBar_tb_left_text_size,
                getResources().getDimension(cn.zennelia.smallestwidthadaptation.R.dimen.sp_14)));
        //获取左边图标
        Drawable tb_left_icon = ta.getDrawable(R.styleable.TitleBar_tb_left_icon);
        // Without this attribute, the layout's own left icon stays.
        if (tb_left_icon != null) {
            ivLeft.setImageDrawable(tb_left_icon);
        }


        // -1 means the attribute is missing, and setRightIcon then leaves the layout's image in
        // place.
        setRightIcon(ta.getResourceId(R.styleable.TitleBar_tb_right_icon, -1));
        // getDimensionPixelOffset truncates to whole pixels, and the value is used for both the
        // width and the height.
        setRightIconSize(ta.getDimensionPixelOffset(R.styleable.TitleBar_tb_right_icon_size, getResources().getDimensionPixelOffset(cn.zennelia.smallestwidthadaptation.R.dimen.dp_25)));
        showRightIcon = ta.getBoolean(R.styleable.TitleBar_tb_show_right_icon, false);
        setRightIconVisible(showRightIcon);
        // setRightText always makes mbRight visible. setRightTextVisible, called further down,
        // sets the final visibility, so it has to stay after this call or the button would always
        // be shown.
        setRightText(ta.getString(R.styleable.TitleBar_tb_right_text));
        setRightTextBackground(ta.getResourceId(R.styleable.TitleBar_tb_right_text_background, -1));
        setRightCheckboxText(ta.getString(R.styleable.TitleBar_tb_right_checkbox_text));
        setBottomShapeVisible(ta.getBoolean(R.styleable.TitleBar_tb_show_shape, false));
        setRightTextColor(ta.getColor(R.styleable.TitleBar_tb_right_text_color, Color.parseColor("#333333")));
        showRightText = ta.getBoolean(R.styleable.TitleBar_tb_show_right_text, false);
        setRightTextVisible(showRightText);
        setRightCheckboxVisible(ta.getBoolean(R.styleable.TitleBar_tb_show_right_checkbox, false));

        setLeftText(ta.getString(R.styleable.TitleBar_tb_left_text));
        // Recycling returns the TypedArray for reuse, so it has to be the last use of ta.
        ta.recycle();
    }

    public void setLeftIconVisible(boolean show) {
        ivLeft.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBottomShapeVisible(boolean show) {
        vBottomShape.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightCheckboxVisible(boolean show) {
        cbRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The wrapper is installed only while the icon is shown and calls ivRightClickListener at
     * click time. This means setOnIvRightClickListener works before or after this call.
     */
    public void setRightIconVisible(boolean show) {
        if (show) {
            ivRight.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (ivRightClickListener != null) {
                        ivRightClickListener.onClick();
                    }
                }
            });
        } else {
            ivRight.setOnClickListener(null);
        }
        ivRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Returns the same view as getRightImageView.
     */
    public ImageView getIvRight() {
        return ivRight;
    }

    public MaterialButton getMbRight() {
        return mbRight;
    }

    public ImageView getRightImageView() {
        return ivRight;
    }

    /**
     * Wraps with ClickUtils.OnDebouncingClickListener using 200L. Hiding the button drops the listener; showing it again installs a
     * new one.
     */
    public void setRightTextVisible(boolean show) {
        if (show) {
            // 200L is the debounce interval given to the library wrapper; repeated clicks inside
            // it do not reach rightClickListener.
            mbRight.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener(200L) {
                @Override
                public void onDebouncingClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick();
                    }
                }
            });
        } else {
            mbRight.setOnClickListener(null);
        }
        mbRight.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a left listener, back goes to the activity's back dispatcher, then KeyboardUtils.hideSoftInput. If the
        // context is not an AppCompatActivity, nothing happens.
        if (id == R.id.iv_left || id == R.id.tv_left) {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            } else {
                //判断是否是AppCompatActivity
                if (getContext() instanceof AppCompatActivity) {
                    ((AppCompatActivity) getContext()).getOnBackPressedDispatcher().onBackPressed();
                    // The cast holds because AppCompatActivity is an Activity; the soft keyboard
                    // is hidden after the back press is dispatched.
                    KeyboardUtils.hideSoftInput((Activity) getContext());
                }
            }
        }
    }

    public void setLeftIcon(int iconId) {
        // The drawable is loaded without a theme, and an id that does not exist makes Resources
        // throw.
        ivLeft.setImageDrawable(getResources().getDrawable(iconId));
    }

    public void setLeftText(String leftText) {
        // Null or empty text becomes an empty string, so the view never receives null.
        tvLeft.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        // The size is in pixels, not sp, just as in init.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setOnIvRightClickListener(OnIvRightClickListener ivRightClickListener) {
        this.ivRightClickListener = ivRightClickListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public void setRightCheckboxText(String rightText) {
        cbRight.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
    }

    public void setRightIcon(@DrawableRes int iconId) {
        // -1 is skipped, as in init, so the current image stays.
        if (iconId != -1)
            ivRight.setImageResource(iconId);
    }

    /**
     * The layout params are changed in place; they take effect on the next layout pass, and this
     * method does not request one.
     */
    public void setRightIconSize(int size) {
        ivRight.getLayoutParams().width = size;
        ivRight.getLayoutParams().height = size;
    }

    public void setRightText(CharSequence rightText) {
        // Setting any text, even empty text, makes the button visible.
        if (mbRight.getVisibility() != VISIBLE) {
            mbRight.setVisibility(VISIBLE);
        }
        mbRight.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
    }

    public void setRightTextBackground(int iconId) {
        if (iconId != -1)
            mbRight.setBackgroundResource(iconId);
    }

    public void setRightTextColor(int color) {
        mbRight.setTextColor(color);
    }

    public void setTitle(CharSequence title) {
        tvCenter.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleColor(int color) {
        tvCenter.setTextColor(color);
    }

    public void setTitleSize(float size) {
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The status bar view is also colored here. This is why init applies tb_statusbar_color again
     * after this call.
     */
    public void setToolbarBackground(@ColorInt int color) {
        rlContainer.setBackgroundColor(color);
        statusBar.setBackgroundColor(color);
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnIvRightClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
