/*
 * Groups custom view attributes by view type. Each int[] lists R$attr values in ascending order,
 * and the int constant named Array_attribute gives that attribute's position in the array. An
 * index is meaningful only with the array whose name it begins with. The arrays repeat the R$attr
 * numbers as literals rather than referring to those fields, so the two classes must change
 * together.
 */
package com.evsaza.jsoul;

/**
 * Final, with a private constructor, so it only holds the arrays and their index constants.
 */
public final class R$styleable {
    /**
     * Holds bv_battery_4_test and then bv_type from R$attr, which is why the indices below are 0
     * and 1.
     */
    public static final int[] BatteryView = {2130968755, 2130968756};
    public static final int BatteryView_bv_battery_4_test = 0;
    public static final int BatteryView_bv_type = 1;
    public static final int[] ConnectStatusView = {2130968971, 2130968972};
    public static final int ConnectStatusView_csv_textColor = 0;
    public static final int ConnectStatusView_csv_textSize = 1;
    public static final int[] DeviceHeaderView = {2130969054};
    public static final int DeviceHeaderView_dhv_show_battery = 0;
    /**
     * 38 contiguous np_ values from 2130969714 to 2130969751. Each index equals the value minus
     * 2130969714: np_max is 2130969729, giving index 15.
     */
    public static final int[] NumberPicker = {2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751};
    public static final int NumberPicker_np_accessibilityDescriptionEnabled = 0;
    public static final int NumberPicker_np_align = 1;
    public static final int NumberPicker_np_divider = 2;
    public static final int NumberPicker_np_dividerColor = 3;
    public static final int NumberPicker_np_dividerDistance = 4;
    public static final int NumberPicker_np_dividerLength = 5;
    public static final int NumberPicker_np_dividerThickness = 6;
    public static final int NumberPicker_np_dividerType = 7;
    public static final int NumberPicker_np_fadingEdgeEnabled = 8;
    public static final int NumberPicker_np_fadingEdgeStrength = 9;
    public static final int NumberPicker_np_formatter = 10;
    public static final int NumberPicker_np_height = 11;
    public static final int NumberPicker_np_hideWheelUntilFocused = 12;
    public static final int NumberPicker_np_itemSpacing = 13;
    public static final int NumberPicker_np_lineSpacingMultiplier = 14;
    public static final int NumberPicker_np_max = 15;
    public static final int NumberPicker_np_maxFlingVelocityCoefficient = 16;
    public static final int NumberPicker_np_min = 17;
    public static final int NumberPicker_np_order = 18;
    public static final int NumberPicker_np_orientation = 19;
    public static final int NumberPicker_np_scrollerEnabled = 20;
    public static final int NumberPicker_np_selectedTextAlign = 21;
    public static final int NumberPicker_np_selectedTextColor = 22;
    public static final int NumberPicker_np_selectedTextSize = 23;
    public static final int NumberPicker_np_selectedTextStrikeThru = 24;
    public static final int NumberPicker_np_selectedTextUnderline = 25;
    public static final int NumberPicker_np_selectedTypeface = 26;
    public static final int NumberPicker_np_sidePadding = 27;
    public static final int NumberPicker_np_textAlign = 28;
    public static final int NumberPicker_np_textColor = 29;
    public static final int NumberPicker_np_textSize = 30;
    public static final int NumberPicker_np_textStrikeThru = 31;
    public static final int NumberPicker_np_textUnderline = 32;
    public static final int NumberPicker_np_typeface = 33;
    public static final int NumberPicker_np_value = 34;
    public static final int NumberPicker_np_wheelItemCount = 35;
    public static final int NumberPicker_np_width = 36;
    public static final int NumberPicker_np_wrapSelectorWheel = 37;
    /**
     * 46 values from the rsb_ range of R$attr, leaving out the three orientation attributes that
     * form VerticalRangeSeekBar. Because of those gaps, indices fall behind the value offset:
     * rsb_progress_color is 2130969899, 21 past rsb_gravity, yet its index is 19.
     */
    public static final int[] RangeSeekBar = {2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969923, 2130969924, 2130969925, 2130969926};
    public static final int RangeSeekBar_rsb_gravity = 0;
    public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
    public static final int RangeSeekBar_rsb_indicator_background_color = 2;
    public static final int RangeSeekBar_rsb_indicator_drawable = 3;
    public static final int RangeSeekBar_rsb_indicator_height = 4;
    public static final int RangeSeekBar_rsb_indicator_margin = 5;
    public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
    public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
    public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
    public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
    public static final int RangeSeekBar_rsb_indicator_radius = 10;
    public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
    public static final int RangeSeekBar_rsb_indicator_text_color = 12;
    /**
     * Index 13 although its value, 2130969892, is 14 past rsb_gravity, because
     * rsb_indicator_text_orientation (2130969891) is left out just before it.
     */
    public static final int RangeSeekBar_rsb_indicator_text_size = 13;
    public static final int RangeSeekBar_rsb_indicator_width = 14;
    public static final int RangeSeekBar_rsb_max = 15;
    public static final int RangeSeekBar_rsb_min = 16;
    public static final int RangeSeekBar_rsb_min_interval = 17;
    public static final int RangeSeekBar_rsb_mode = 18;
    /**
     * The first index after the second gap: rsb_orientation (2130969898) is skipped, so from here
     * the index lags the offset by two.
     */
    public static final int RangeSeekBar_rsb_progress_color = 19;
    public static final int RangeSeekBar_rsb_progress_default_color = 20;
    public static final int RangeSeekBar_rsb_progress_drawable = 21;
    public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
    public static final int RangeSeekBar_rsb_progress_height = 23;
    public static final int RangeSeekBar_rsb_progress_radius = 24;
    public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
    public static final int RangeSeekBar_rsb_step_color = 26;
    public static final int RangeSeekBar_rsb_step_drawable = 27;
    public static final int RangeSeekBar_rsb_step_height = 28;
    public static final int RangeSeekBar_rsb_step_radius = 29;
    public static final int RangeSeekBar_rsb_step_width = 30;
    public static final int RangeSeekBar_rsb_steps = 31;
    public static final int RangeSeekBar_rsb_thumb_drawable = 32;
    public static final int RangeSeekBar_rsb_thumb_height = 33;
    public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
    public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
    public static final int RangeSeekBar_rsb_thumb_width = 36;
    public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
    public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
    public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
    public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
    public static final int RangeSeekBar_rsb_tick_mark_number = 41;
    /**
     * After the third skip, rsb_tick_mark_orientation (2130969922), index 42 lags its offset of 45
     * by three. The lag stays at three to the last entry, rsb_tick_mark_text_size, with index 45
     * and offset 48.
     */
    public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
    public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
    public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
    public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;
    /**
     * The eight scv_ values in R$attr order, so indices 0 to 7 follow the values from 2130969941.
     */
    public static final int[] SemicircleControlView = {2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948};
    public static final int SemicircleControlView_scv_had_95db = 0;
    public static final int SemicircleControlView_scv_space_ratio = 1;
    public static final int SemicircleControlView_scv_strokeWidth = 2;
    public static final int SemicircleControlView_scv_textColor = 3;
    public static final int SemicircleControlView_scv_textFont = 4;
    public static final int SemicircleControlView_scv_textSize = 5;
    public static final int SemicircleControlView_scv_thumb_ratio = 6;
    public static final int SemicircleControlView_scv_thumb_size = 7;
    /**
     * The eight tcb_ values from 2130970147, indexed 0 to 7 in order.
     */
    public static final int[] TouchControlButton = {2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154};
    public static final int TouchControlButton_tcb_background = 0;
    public static final int TouchControlButton_tcb_icon = 1;
    public static final int TouchControlButton_tcb_icon_alpha = 2;
    public static final int TouchControlButton_tcb_is_constant = 3;
    public static final int TouchControlButton_tcb_only_icon = 4;
    public static final int TouchControlButton_tcb_stroke_color = 5;
    public static final int TouchControlButton_tcb_text = 6;
    public static final int TouchControlButton_tcb_textColor = 7;
    /**
     * The five tcv_ values from 2130970155, indexed 0 to 4; they follow the TouchControlButton
     * values directly but form their own array.
     */
    public static final int[] TouchControlView = {2130970155, 2130970156, 2130970157, 2130970158, 2130970159};
    public static final int TouchControlView_tcv_action_code = 0;
    public static final int TouchControlView_tcv_action_icon = 1;
    public static final int TouchControlView_tcv_action_name = 2;
    public static final int TouchControlView_tcv_function_code = 3;
    public static final int TouchControlView_tcv_function_name = 4;
    /**
     * A single entry, tv_height, at index 0.
     */
    public static final int[] TwsView = {2130970315};
    public static final int TwsView_tv_height = 0;
    /**
     * Holds only the three orientation values that RangeSeekBar leaves out. Indices 0 to 2 here
     * have no relation to RangeSeekBar indices, so RangeSeekBar_ constants must not be used with
     * this array, and these constants must not be used with RangeSeekBar.
     */
    public static final int[] VerticalRangeSeekBar = {2130969891, 2130969898, 2130969922};
    /**
     * Index 0 here holds 2130969891, while index 0 of RangeSeekBar holds rsb_gravity, 2130969878.
     */
    public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;
    public static final int VerticalRangeSeekBar_rsb_orientation = 1;
    public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 2;

    private R$styleable() {}
  }
