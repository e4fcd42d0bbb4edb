/*
 * Holds integer identifiers for custom view attributes, one public static final constant per
 * attribute, grouped by a shared name prefix such as np_, rsb_, scv_, tcb_ and tcv_. The same
 * numbers reappear as literals inside the arrays of R$styleable, where each prefix group becomes
 * the array for one view type. A value changed here must be changed there too, or lookups through
 * that array stop matching. Every field is a compile-time constant, so Java copies the values into
 * the classes that use them, and those classes must be recompiled after any change.
 */
package com.evsaza.jsoul;

/**
 * Final, with a private constructor at the end, so it only serves as a holder of static constants
 * and is never instantiated or extended.
 */
public final class R$attr {
    /**
     * This pair is the whole of R$styleable.BatteryView, in this order, so bv_battery_4_test sits
     * at index 0 there and bv_type at index 1.
     */
    public static final int bv_battery_4_test = 2130968755;
    public static final int bv_type = 2130968756;
    /**
     * Both csv_ values form R$styleable.ConnectStatusView. Values jump here from the bv_ group, so
     * names next to each other across prefix groups do not have consecutive values.
     */
    public static final int csv_textColor = 2130968971;
    public static final int csv_textSize = 2130968972;
    /**
     * The only entry of R$styleable.DeviceHeaderView, at index 0.
     */
    public static final int dhv_show_battery = 2130969054;
    /**
     * The np_ block runs without gaps from 2130969714 to 2130969751, 38 values, and
     * R$styleable.NumberPicker lists them in the same order. An attribute's index there therefore
     * equals its value minus 2130969714: for np_value, 2130969748 - 2130969714 = 34, which matches
     * NumberPicker_np_value.
     */
    public static final int np_accessibilityDescriptionEnabled = 2130969714;
    public static final int np_align = 2130969715;
    public static final int np_divider = 2130969716;
    public static final int np_dividerColor = 2130969717;
    public static final int np_dividerDistance = 2130969718;
    public static final int np_dividerLength = 2130969719;
    public static final int np_dividerThickness = 2130969720;
    public static final int np_dividerType = 2130969721;
    public static final int np_fadingEdgeEnabled = 2130969722;
    public static final int np_fadingEdgeStrength = 2130969723;
    public static final int np_formatter = 2130969724;
    public static final int np_height = 2130969725;
    public static final int np_hideWheelUntilFocused = 2130969726;
    public static final int np_itemSpacing = 2130969727;
    public static final int np_lineSpacingMultiplier = 2130969728;
    public static final int np_max = 2130969729;
    public static final int np_maxFlingVelocityCoefficient = 2130969730;
    public static final int np_min = 2130969731;
    public static final int np_order = 2130969732;
    public static final int np_orientation = 2130969733;
    public static final int np_scrollerEnabled = 2130969734;
    public static final int np_selectedTextAlign = 2130969735;
    public static final int np_selectedTextColor = 2130969736;
    public static final int np_selectedTextSize = 2130969737;
    public static final int np_selectedTextStrikeThru = 2130969738;
    public static final int np_selectedTextUnderline = 2130969739;
    public static final int np_selectedTypeface = 2130969740;
    public static final int np_sidePadding = 2130969741;
    public static final int np_textAlign = 2130969742;
    public static final int np_textColor = 2130969743;
    public static final int np_textSize = 2130969744;
    public static final int np_textStrikeThru = 2130969745;
    public static final int np_textUnderline = 2130969746;
    public static final int np_typeface = 2130969747;
    public static final int np_value = 2130969748;
    public static final int np_wheelItemCount = 2130969749;
    public static final int np_width = 2130969750;
    public static final int np_wrapSelectorWheel = 2130969751;
    /**
     * The rsb_ block has no gaps, but R$styleable.RangeSeekBar leaves out the three orientation
     * values. The rule of value minus the first value therefore only holds up to
     * rsb_indicator_text_color. For rsb_max, 2130969894 - 2130969878 = 16, yet its RangeSeekBar
     * index is 15.
     */
    public static final int rsb_gravity = 2130969878;
    public static final int rsb_indicator_arrow_size = 2130969879;
    public static final int rsb_indicator_background_color = 2130969880;
    public static final int rsb_indicator_drawable = 2130969881;
    public static final int rsb_indicator_height = 2130969882;
    public static final int rsb_indicator_margin = 2130969883;
    public static final int rsb_indicator_padding_bottom = 2130969884;
    public static final int rsb_indicator_padding_left = 2130969885;
    public static final int rsb_indicator_padding_right = 2130969886;
    public static final int rsb_indicator_padding_top = 2130969887;
    public static final int rsb_indicator_radius = 2130969888;
    public static final int rsb_indicator_show_mode = 2130969889;
    public static final int rsb_indicator_text_color = 2130969890;
    /**
     * Not part of R$styleable.RangeSeekBar; it is entry 0 of R$styleable.VerticalRangeSeekBar.
     */
    public static final int rsb_indicator_text_orientation = 2130969891;
    public static final int rsb_indicator_text_size = 2130969892;
    public static final int rsb_indicator_width = 2130969893;
    public static final int rsb_max = 2130969894;
    public static final int rsb_min = 2130969895;
    public static final int rsb_min_interval = 2130969896;
    public static final int rsb_mode = 2130969897;
    /**
     * Entry 1 of R$styleable.VerticalRangeSeekBar rather than of RangeSeekBar, so RangeSeekBar
     * indices fall one further behind after this value.
     */
    public static final int rsb_orientation = 2130969898;
    public static final int rsb_progress_color = 2130969899;
    public static final int rsb_progress_default_color = 2130969900;
    public static final int rsb_progress_drawable = 2130969901;
    public static final int rsb_progress_drawable_default = 2130969902;
    public static final int rsb_progress_height = 2130969903;
    public static final int rsb_progress_radius = 2130969904;
    public static final int rsb_step_auto_bonding = 2130969905;
    public static final int rsb_step_color = 2130969906;
    public static final int rsb_step_drawable = 2130969907;
    public static final int rsb_step_height = 2130969908;
    public static final int rsb_step_radius = 2130969909;
    public static final int rsb_step_width = 2130969910;
    public static final int rsb_steps = 2130969911;
    public static final int rsb_thumb_drawable = 2130969912;
    public static final int rsb_thumb_height = 2130969913;
    public static final int rsb_thumb_inactivated_drawable = 2130969914;
    public static final int rsb_thumb_scale_ratio = 2130969915;
    public static final int rsb_thumb_width = 2130969916;
    public static final int rsb_tick_mark_gravity = 2130969917;
    public static final int rsb_tick_mark_in_range_text_color = 2130969918;
    public static final int rsb_tick_mark_layout_gravity = 2130969919;
    public static final int rsb_tick_mark_mode = 2130969920;
    public static final int rsb_tick_mark_number = 2130969921;
    /**
     * Entry 2 of R$styleable.VerticalRangeSeekBar. The RangeSeekBar array skips it between
     * rsb_tick_mark_number and rsb_tick_mark_text_array.
     */
    public static final int rsb_tick_mark_orientation = 2130969922;
    public static final int rsb_tick_mark_text_array = 2130969923;
    public static final int rsb_tick_mark_text_color = 2130969924;
    public static final int rsb_tick_mark_text_margin = 2130969925;
    public static final int rsb_tick_mark_text_size = 2130969926;
    /**
     * The eight scv_ values make up R$styleable.SemicircleControlView in this order, at indices 0
     * to 7.
     */
    public static final int scv_had_95db = 2130969941;
    public static final int scv_space_ratio = 2130969942;
    public static final int scv_strokeWidth = 2130969943;
    public static final int scv_textColor = 2130969944;
    public static final int scv_textFont = 2130969945;
    public static final int scv_textSize = 2130969946;
    public static final int scv_thumb_ratio = 2130969947;
    public static final int scv_thumb_size = 2130969948;
    /**
     * The tcb_ values 2130970147 to 2130970154 fill R$styleable.TouchControlButton, and the tcv_
     * values right after fill R$styleable.TouchControlView. The two runs are adjacent but belong
     * to separate arrays, each indexed from 0.
     */
    public static final int tcb_background = 2130970147;
    public static final int tcb_icon = 2130970148;
    public static final int tcb_icon_alpha = 2130970149;
    public static final int tcb_is_constant = 2130970150;
    public static final int tcb_only_icon = 2130970151;
    public static final int tcb_stroke_color = 2130970152;
    public static final int tcb_text = 2130970153;
    public static final int tcb_textColor = 2130970154;
    public static final int tcv_action_code = 2130970155;
    public static final int tcv_action_icon = 2130970156;
    public static final int tcv_action_name = 2130970157;
    public static final int tcv_function_code = 2130970158;
    public static final int tcv_function_name = 2130970159;
    /**
     * The only entry of R$styleable.TwsView, at index 0.
     */
    public static final int tv_height = 2130970315;

    private R$attr() {}
  }
