/*
 * Holds integer identifiers for drawable resources, one compile-time constant per image, shape or
 * selector. Values rise as the names sort in character order, with digits before letters, but they
 * skip numbers. Neighbouring names therefore cannot in general be reached by adding one to a
 * value. Many entries come as state pairs (checked and normal, enable and disable) or as per-model
 * photo sets for both ears, the left and the right. Code that picks between them must name the
 * constant for each state.
 */
package com.evsaza.jsoul;

/**
 * Final, with a private constructor, so it is never instantiated or extended.
 */
public final class R$drawable {
    public static final int ai_button_shape = 2131230840;
    public static final int bg_4_input = 2131230843;
    public static final int bg_bottom_right = 2131230844;
    public static final int bg_mine_header = 2131230846;
    public static final int bg_top_left = 2131230847;
    public static final int gif_sacn_loading = 2131230948;
    public static final int gif_scan_loading_v2 = 2131230949;
    public static final int ic_add_dark = 2131230950;
    public static final int ic_add_device = 2131230951;
    public static final int ic_add_picture = 2131230953;
    public static final int ic_ai_face_trans = 2131230954;
    public static final int ic_ai_meeting_record = 2131230955;
    public static final int ic_ai_project_management = 2131230956;
    public static final int ic_ai_realtime_trans = 2131230957;
    public static final int ic_ai_title_logo = 2131230958;
    public static final int ic_ai_video_play = 2131230959;
    public static final int ic_ancv_style2_beaware = 2131230960;
    public static final int ic_ancv_style2_noise_cancelling = 2131230961;
    public static final int ic_ancv_style2_normal = 2131230962;
    public static final int ic_arrow_right = 2131230966;
    public static final int ic_arrow_right_grey_light = 2131230967;
    public static final int ic_back = 2131230969;
    /**
     * Battery icons exist only for 0, 20, 40, 60, 80 and 100, and their values follow string order
     * rather than level order. ic_battery_100 (2131230972) sits between ic_battery_0 (2131230971)
     * and ic_battery_20 (2131230973), so a level cannot be turned into an icon by an offset from
     * ic_battery_0.
     */
    public static final int ic_battery_0 = 2131230971;
    public static final int ic_battery_100 = 2131230972;
    public static final int ic_battery_20 = 2131230973;
    public static final int ic_battery_40 = 2131230974;
    public static final int ic_battery_60 = 2131230975;
    public static final int ic_battery_80 = 2131230976;
    /**
     * The plain box icon is followed by five per-model box variants, each with its own value.
     */
    public static final int ic_battery_box = 2131230977;
    public static final int ic_battery_box_mateair = 2131230978;
    public static final int ic_battery_box_mateairse = 2131230979;
    public static final int ic_battery_box_mateclippro = 2131230980;
    public static final int ic_battery_box_matefreeclip = 2131230981;
    public static final int ic_battery_box_mateprosport = 2131230982;
    public static final int ic_beaware = 2131230983;
    public static final int ic_button_find_earbuds = 2131230984;
    public static final int ic_button_ladc = 2131230985;
    public static final int ic_button_mic_monitoring = 2131230986;
    public static final int ic_button_multi_point = 2131230987;
    public static final int ic_button_night_light = 2131230988;
    /**
     * Checked and normal checkbox images. selector_4_checkbox further down is a separate drawable
     * with its own value.
     */
    public static final int ic_checkbox_checked = 2131230995;
    public static final int ic_checkbox_normal = 2131230996;
    public static final int ic_checked = 2131230997;
    public static final int ic_close_webview = 2131231002;
    public static final int ic_control_assistant = 2131231003;
    public static final int ic_control_eq_switch = 2131231004;
    public static final int ic_control_last = 2131231005;
    public static final int ic_control_next = 2131231006;
    public static final int ic_control_noisecontrol = 2131231007;
    public static final int ic_control_none = 2131231008;
    public static final int ic_control_play_pause = 2131231009;
    public static final int ic_control_reject_call = 2131231010;
    public static final int ic_control_reject_calls = 2131231011;
    public static final int ic_control_volume_down = 2131231012;
    public static final int ic_control_volume_up = 2131231013;
    public static final int ic_default_avatar = 2131231014;
    public static final int ic_delete = 2131231015;
    public static final int ic_delete_picture = 2131231016;
    public static final int ic_earbuds_disconnected = 2131231017;
    /**
     * Left and right ear icons each come as a checked and normal pair, four constants with
     * consecutive values.
     */
    public static final int ic_ears_left_checked = 2131231018;
    public static final int ic_ears_left_normal = 2131231019;
    public static final int ic_ears_right_checked = 2131231020;
    public static final int ic_ears_right_normal = 2131231021;
    public static final int ic_eq = 2131231022;
    /**
     * Six numbered EQ icons each have a checked and a normal variant, checked first. The block has
     * no gaps, so for number n the checked value is 2131231023 + 2(n - 1): n = 3 gives 2131231027,
     * which is ic_eq3_checked. This holds only while the block stays unbroken.
     */
    public static final int ic_eq1_checked = 2131231023;
    public static final int ic_eq1_normal = 2131231024;
    public static final int ic_eq2_checked = 2131231025;
    public static final int ic_eq2_normal = 2131231026;
    public static final int ic_eq3_checked = 2131231027;
    public static final int ic_eq3_normal = 2131231028;
    public static final int ic_eq4_checked = 2131231029;
    public static final int ic_eq4_normal = 2131231030;
    public static final int ic_eq5_checked = 2131231031;
    public static final int ic_eq5_normal = 2131231032;
    public static final int ic_eq6_checked = 2131231033;
    public static final int ic_eq6_normal = 2131231034;
    /**
     * ic_eq_control_checked has no normal counterpart, while ic_eqcustom_ and ic_eqsa_ each have
     * both a checked and a normal entry.
     */
    public static final int ic_eq_control_checked = 2131231035;
    public static final int ic_eqcustom_checked = 2131231036;
    public static final int ic_eqcustom_normal = 2131231037;
    public static final int ic_eqsa_checked = 2131231038;
    public static final int ic_eqsa_normal = 2131231039;
    public static final int ic_eye = 2131231040;
    public static final int ic_eye_visiable = 2131231041;
    public static final int ic_game_mode = 2131231042;
    /**
     * This pair uses checked and unchecked rather than the checked and normal naming of the other
     * pairs.
     */
    public static final int ic_gender_checked = 2131231043;
    public static final int ic_gender_unchecked = 2131231044;
    public static final int ic_hammerbone_algorithm = 2131231045;
    public static final int ic_help = 2131231046;
    public static final int ic_help_nofill = 2131231047;
    public static final int ic_inear_detection = 2131231048;
    public static final int ic_message = 2131231053;
    public static final int ic_mine_about = 2131231054;
    public static final int ic_mine_device = 2131231055;
    public static final int ic_mine_device_guide = 2131231056;
    public static final int ic_mine_feedback = 2131231057;
    public static final int ic_mine_guide = 2131231058;
    public static final int ic_mine_help = 2131231059;
    public static final int ic_mine_register = 2131231060;
    public static final int ic_mine_settings = 2131231061;
    public static final int ic_mine_video_guide = 2131231062;
    public static final int ic_movie_mode = 2131231063;
    /**
     * A red and a white selection image, consecutive values; point_4_lightview_red and
     * point_4_lightview_white below form a matching pair.
     */
    public static final int ic_night_light_select_4red = 2131231068;
    public static final int ic_night_light_select_4white = 2131231069;
    public static final int ic_noisecancelling = 2131231070;
    public static final int ic_ota = 2131231071;
    public static final int ic_play_video = 2131231075;
    public static final int ic_safe_hearing = 2131231076;
    /**
     * Disabled and enabled thumb images, with the disabled one first by name and value.
     */
    public static final int ic_seek_thumb_disable = 2131231078;
    public static final int ic_seek_thumb_enable = 2131231079;
    public static final int ic_spatial_audio = 2131231092;
    /**
     * Four swipe directions, consecutive values from 2131231093 to 2131231096 in the order down,
     * left, right, up.
     */
    public static final int ic_swipe_down = 2131231093;
    public static final int ic_swipe_left = 2131231094;
    public static final int ic_swipe_right = 2131231095;
    public static final int ic_swipe_up = 2131231096;
    public static final int ic_tip_big = 2131231099;
    public static final int ic_touch = 2131231100;
    public static final int ic_touch_control_left = 2131231101;
    public static final int ic_touch_control_right = 2131231102;
    /**
     * Tap icons 1 to 4 have consecutive values, 2131231103 to 2131231106.
     */
    public static final int ic_touch_tap1 = 2131231103;
    public static final int ic_touch_tap2 = 2131231104;
    public static final int ic_touch_tap3 = 2131231105;
    public static final int ic_touch_tap4 = 2131231106;
    public static final int ic_tws_box = 2131231107;
    public static final int ic_tws_left = 2131231108;
    public static final int ic_tws_right = 2131231109;
    public static final int jsoul_logo_splash_nobg = 2131231114;
    public static final int jsoul_splash_logo = 2131231115;
    public static final int loading_bg = 2131231116;
    public static final int logo_4_about = 2131231117;
    public static final int logo_4_splash = 2131231118;
    /**
     * Four navigation tabs each have a checked and a normal drawable, with consecutive values and
     * checked first, e.g. nav_home_checked 2131231180 and nav_home_normal 2131231181.
     */
    public static final int nav_ai_checked = 2131231178;
    public static final int nav_ai_normal = 2131231179;
    public static final int nav_home_checked = 2131231180;
    public static final int nav_home_normal = 2131231181;
    public static final int nav_profile_checked = 2131231182;
    public static final int nav_profile_normal = 2131231183;
    public static final int nav_store_checked = 2131231184;
    public static final int nav_store_normal = 2131231185;
    public static final int ota_progress = 2131231200;
    public static final int ota_progress_drawable = 2131231201;
    public static final int ota_progressbar_progress = 2131231202;
    /**
     * Device photos are grouped per model as ears_both, ears_left and ears_right, while headphone
     * models have a single photo. Each constant stands alone, and no code here chooses among them.
     */
    public static final int photo___jsoul_mate_clip_pro_se___ears_both = 2131231203;
    public static final int photo___jsoul_mate_clip_pro_se___ears_left = 2131231204;
    public static final int photo___jsoul_mate_clip_pro_se___ears_right = 2131231205;
    public static final int photo___jsoul_mate_freeclip___ears_both = 2131231206;
    public static final int photo___jsoul_mate_freeclip___ears_left = 2131231207;
    public static final int photo___jsoul_mate_freeclip___ears_right = 2131231208;
    public static final int photo___jsoul_mate_love_520a___headphone = 2131231209;
    public static final int photo___jsoul_mate_mate_air_se___ears_both = 2131231210;
    public static final int photo___jsoul_mate_mate_air_se___ears_left = 2131231211;
    public static final int photo___jsoul_mate_mate_air_se___ears_right = 2131231212;
    public static final int photo___jsoul_mate_sport_pro___ears_both = 2131231213;
    public static final int photo___jsoul_mate_sport_pro___ears_left = 2131231214;
    public static final int photo___jsoul_mate_sport_pro___ears_right = 2131231215;
    public static final int photo___jsoul_mate_tune_520a___headphone = 2131231216;
    public static final int photo___jsouls_airbuds___box = 2131231217;
    public static final int photo___jsouls_airbuds___ears_both_20240625 = 2131231218;
    public static final int photo___jsouls_airbuds___ears_left_20240625 = 2131231219;
    public static final int photo___jsouls_airbuds___ears_right_20240625 = 2131231220;
    public static final int photo___jsouls_mate_pro___headphone_20240823 = 2131231221;
    public static final int photo___jsouls_mate_pro_waga___headphone = 2131231222;
    public static final int photo___jsouls_mate_tune_520a___headphone = 2131231223;
    public static final int photo___jsouls_mateair___ears_both_20240823 = 2131231224;
    public static final int photo___jsouls_mateair___ears_left_20240823 = 2131231225;
    public static final int photo___jsouls_mateair___ears_right_20240823 = 2131231226;
    /**
     * This model has both unsuffixed and suffixed photos. Because a suffixed name sorts right
     * after its base name, the two sets interleave in value order instead of forming two runs.
     */
    public static final int photo___jsouls_obuds___box = 2131231227;
    public static final int photo___jsouls_obuds___ears_both = 2131231228;
    public static final int photo___jsouls_obuds___ears_both_20240718 = 2131231229;
    public static final int photo___jsouls_obuds___ears_left = 2131231230;
    public static final int photo___jsouls_obuds___ears_left_20240718 = 2131231231;
    public static final int photo___jsouls_obuds___ears_right = 2131231232;
    public static final int photo___jsouls_obuds___ears_right_20240718 = 2131231233;
    public static final int photo_device_type_earguds = 2131231234;
    public static final int photo_empty_device = 2131231235;
    /**
     * A base tip image and an _en variant are separate constants; nothing in this class selects
     * between them.
     */
    public static final int photo_system_pair_tip = 2131231236;
    public static final int photo_system_pair_tip_en = 2131231237;
    /**
     * Touch guide photos exist per model, some in both an unsuffixed and a suffixed form with
     * distinct values.
     */
    public static final int photo_touch_4_airbuds = 2131231238;
    public static final int photo_touch_4_airbuds_20240718 = 2131231239;
    public static final int photo_touch_4_mate_clip_pro = 2131231240;
    public static final int photo_touch_4_mate_freeclip = 2131231241;
    public static final int photo_touch_4_mate_sport_pro = 2131231242;
    public static final int photo_touch_4_mate_tune_520a = 2131231243;
    public static final int photo_touch_4_mateair = 2131231244;
    public static final int photo_touch_4_mateairse_20250927 = 2131231245;
    public static final int photo_touch_4_matepro = 2131231246;
    public static final int photo_touch_4_obuds = 2131231247;
    public static final int photo_touch_4_obuds_20240718 = 2131231248;
    /**
     * Point images for the 85db, 95db and default levels parallel the three safehearing_ colors in
     * R$color.
     */
    public static final int point_4_85db = 2131231249;
    public static final int point_4_95db = 2131231250;
    public static final int point_4_defaultdb = 2131231251;
    public static final int point_4_lightview_red = 2131231252;
    public static final int point_4_lightview_white = 2131231253;
    public static final int point_4_strength_disable = 2131231254;
    public static final int point_4_strength_enable = 2131231255;
    public static final int point_4_touch_tap_count = 2131231256;
    /**
     * Point drawables for green, grey and red, plus one for the tag, with consecutive values.
     */
    public static final int point_color_for_tws_tag = 2131231257;
    public static final int point_color_green_drawable = 2131231258;
    public static final int point_color_grey_drawable = 2131231259;
    public static final int point_color_red_drawable = 2131231260;
    public static final int qr_douyin = 2131231262;
    public static final int qr_official_accounts = 2131231263;
    public static final int qr_official_website = 2131231264;
    public static final int qr_res_20251107 = 2131231265;
    /**
     * Shares the rsb_ prefix with the RangeSeekBar attributes in R$attr, but it is a drawable
     * value and is not among the attribute values in R$styleable.RangeSeekBar.
     */
    public static final int rsb_default_thumb = 2131231273;
    public static final int selector_4_checkbox = 2131231274;
    public static final int shape_4_feedback_item = 2131231275;
    public static final int shape_4_tab_normal = 2131231276;
    public static final int shape_4_tab_selected = 2131231277;
    public static final int shape_solidmaincolor_with_allradius_13 = 2131231284;
    public static final int shape_solidwhite_with_tr_30 = 2131231291;
    public static final int strip_4_touch_tap_long = 2131231292;
    /**
     * Thumb and track selectors for a switch, consecutive values.
     */
    public static final int switch_thumb_selector = 2131231293;
    public static final int switch_track_selector = 2131231294;
    public static final int test_splash = 2131231296;

    private R$drawable() {}
  }
