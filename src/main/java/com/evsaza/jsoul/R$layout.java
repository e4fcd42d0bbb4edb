/*
 * Holds integer identifiers for layout resources for activities, fragments, list items, popups,
 * views and widgets, one compile-time constant each. Values rise as the names sort but skip
 * numbers, so no layout id can be computed from another. Several layouts exist as a base plus
 * variants (_v2, _new, nogain, withgain); each variant is a separate constant, and nothing in this
 * class links them.
 */
package com.evsaza.jsoul;

/**
 * Final, with a private constructor, so it is never instantiated.
 */
public final class R$layout {
    public static final int about_activity = 2131558445;
    public static final int account_security_activity = 2131558446;
    public static final int activity_main = 2131558447;
    public static final int add_device_activity = 2131558448;
    public static final int add_device_detail_fragment = 2131558449;
    public static final int add_device_detail_list_item = 2131558450;
    public static final int add_device_type_fragment = 2131558451;
    public static final int ai_fragment = 2131558453;
    public static final int ai_guide_activity = 2131558454;
    /**
     * A base layout and its nogain and withgain variants have consecutive values, 2131558455 to
     * 2131558457.
     */
    public static final int anc_view = 2131558455;
    public static final int anc_view_nogain = 2131558456;
    public static final int anc_view_withgain = 2131558457;
    public static final int auto_connect_device_loading_popup = 2131558458;
    public static final int auto_scan_popup = 2131558459;
    public static final int battery_view = 2131558460;
    public static final int control_activity = 2131558463;
    public static final int destroy_account_activity = 2131558480;
    public static final int device_manager_activity = 2131558481;
    public static final int device_manager_item = 2131558482;
    public static final int empty_device_fragment = 2131558484;
    /**
     * eq_control_fragment and eq_control_fragment_v2 coexist as distinct layouts with consecutive
     * values.
     */
    public static final int eq_control_fragment = 2131558485;
    public static final int eq_control_fragment_v2 = 2131558486;
    public static final int eq_control_tab_indicator = 2131558487;
    public static final int feedback_activity = 2131558499;
    public static final int feedback_activity_item = 2131558500;
    public static final int feedback_category_item = 2131558501;
    public static final int find_view = 2131558502;
    public static final int forgot_password_activity = 2131558503;
    /**
     * Per-model touch guide views; the first model has both a base view and a _new view with
     * separate values.
     */
    public static final int guide_4_touch_4_airbuds_view = 2131558504;
    public static final int guide_4_touch_4_airbuds_view_new = 2131558505;
    public static final int guide_4_touch_4_mateair_view = 2131558506;
    public static final int guide_4_touch_4_matepro_view = 2131558507;
    public static final int guide_4_touch_4_matesportpro_view = 2131558508;
    public static final int guide_4_touch_4_obuds_view = 2131558509;
    public static final int guide_4_touch_activity = 2131558510;
    public static final int guide_common_activity = 2131558511;
    public static final int guide_common_item_image_on_left = 2131558512;
    public static final int guide_common_item_image_on_right = 2131558513;
    public static final int guide_common_item_only_text = 2131558514;
    public static final int guide_home_activity = 2131558515;
    public static final int guide_list_fragment = 2131558516;
    public static final int guide_pdf_activity = 2131558517;
    public static final int guide_pdf_item = 2131558518;
    public static final int guide_pdf_view_activity = 2131558519;
    public static final int guide_video_activity = 2131558520;
    public static final int guide_video_item = 2131558521;
    public static final int guide_video_play_fragment = 2131558522;
    public static final int help_activity = 2131558523;
    public static final int help_item = 2131558524;
    public static final int help_popup = 2131558525;
    public static final int home_host_fragment = 2131558526;
    public static final int home_top_custom_indicator = 2131558527;
    /**
     * Three include_input_ layouts with consecutive values, 2131558531 to 2131558533.
     */
    public static final int include_input_mobile = 2131558531;
    public static final int include_input_password = 2131558532;
    public static final int include_input_sms = 2131558533;
    public static final int ladc_view = 2131558534;
    public static final int language_change_item = 2131558535;
    public static final int language_change_popup = 2131558536;
    public static final int login_activity = 2131558537;
    public static final int mic_monitoring_view = 2131558557;
    public static final int mine_fragment = 2131558558;
    public static final int movie_mode_view = 2131558559;
    public static final int multi_connection_view = 2131558592;
    public static final int mydevice_home_fragment = 2131558593;
    public static final int mydevice_tws_fragment = 2131558594;
    public static final int mydevice_tws_item = 2131558595;
    public static final int night_light_view = 2131558596;
    public static final int number_picker_material = 2131558612;
    public static final int personal_info_activity = 2131558615;
    public static final int personal_info_gender_popup = 2131558616;
    public static final int popup_class_name_setting = 2131558617;
    public static final int privacy_policy_agree_popup = 2131558636;
    public static final int register_activity = 2131558637;
    public static final int rename_popup = 2131558638;
    public static final int settings_activity = 2131558642;
    public static final int settings_push_activity = 2131558643;
    public static final int spatialaudio_view = 2131558646;
    /**
     * splash_activity and splash_activity_new both exist, with consecutive values 2131558647 and
     * 2131558648.
     */
    public static final int splash_activity = 2131558647;
    public static final int splash_activity_new = 2131558648;
    public static final int store_fragment = 2131558650;
    public static final int swipecontrol_left_or_right_fragment = 2131558652;
    /**
     * test is also a name in R$mipmap with value 2131755014, so the class prefix decides which
     * resource is meant.
     */
    public static final int test = 2131558653;
    public static final int touch_control_fragment = 2131558655;
    public static final int touch_control_view = 2131558656;
    public static final int touchcontrol_left_or_right_fragment = 2131558657;
    public static final int touchcontrol_switch_pop = 2131558658;
    public static final int touchcontrol_switch_pop_item = 2131558659;
    /**
     * Same name as R$id.tws_view but a different value, so the two are not interchangeable.
     */
    public static final int tws_view = 2131558660;
    public static final int webview_activity = 2131558669;
    public static final int widget_adddevice_footer = 2131558670;
    public static final int widget_connect_status = 2131558672;
    public static final int widget_eq_button_for_click = 2131558673;
    public static final int widget_eq_button_view = 2131558674;
    public static final int widget_firmware_upgrade = 2131558676;
    public static final int widget_hammerbone_view = 2131558677;
    public static final int widget_light_sensation_view = 2131558684;
    public static final int widget_navigation_bar = 2131558686;
    public static final int widget_safe_hearing_view = 2131558688;
    public static final int widget_touch_control_view = 2131558690;

    private R$layout() {}
  }
