/*
 * Holds integer identifiers for views and other named ids, one compile-time constant each. Values
 * rise as the names sort in character order: uppercase before underscore before lowercase, and
 * digits by character, so suffixes 1 to 10 sort as 1, 10, 2 and onward. Several names differ only
 * by a trailing underscore, by letter case or by a short infix, and each is its own id. Using the
 * wrong twin refers to a different view or to none.
 */
package com.evsaza.jsoul;

/**
 * Final, with a private constructor, so it only holds static constants.
 */
public final class R$id {
    public static final int aet_name = 2131361896;
    /**
     * Names such as alwaysHide, ascending, horizontal or single get ids here like any view id;
     * their values follow name order only.
     */
    public static final int alwaysHide = 2131361905;
    public static final int alwaysShow = 2131361906;
    public static final int alwaysShowAfterTouch = 2131361907;
    public static final int ascending = 2131361915;
    public static final int barrier = 2131361924;
    public static final int barrier2 = 2131361925;
    /**
     * Four battery view ids for box, headphone, left and right, consecutive from 2131361927 to
     * 2131361930.
     */
    public static final int battery_view_box = 2131361927;
    public static final int battery_view_headphone = 2131361928;
    public static final int battery_view_left = 2131361929;
    public static final int battery_view_right = 2131361930;
    public static final int bottom = 2131361936;
    public static final int box = 2131361945;
    public static final int cb_agree = 2131361953;
    public static final int cb_never = 2131361954;
    public static final int ccv_control = 2131361956;
    public static final int center = 2131361957;
    public static final int cl_container = 2131361971;
    public static final int cl_eq = 2131361972;
    public static final int cl_face_trans = 2131361973;
    public static final int cl_gain_container = 2131361974;
    public static final int cl_left = 2131361975;
    public static final int cl_meeting_record = 2131361976;
    public static final int cl_project_management = 2131361977;
    public static final int cl_realtime_trans = 2131361978;
    public static final int cl_root = 2131361979;
    public static final int cl_top_container = 2131361980;
    public static final int cl_tws_battery_container = 2131361981;
    public static final int cl_tws_root_container = 2131361982;
    public static final int cl_user_info = 2131361983;
    public static final int cl_user_info_container = 2131361984;
    public static final int connectStatusView = 2131361996;
    public static final int csb_agree = 2131362010;
    public static final int csb_cancel = 2131362011;
    public static final int csb_default_tag = 2131362012;
    public static final int cv_destroy_account = 2131362017;
    public static final int cv_forgot_password = 2131362018;
    public static final int cv_gender = 2131362019;
    public static final int cv_nickname = 2131362020;
    public static final int cv_phone = 2131362021;
    public static final int descending = 2131362032;
    /**
     * Separate from tv_gain_max and tv_gain_min further down; the eq_ and tv_ pairs have different
     * values.
     */
    public static final int eq_gain_max = 2131362073;
    public static final int eq_gain_min = 2131362074;
    public static final int et_content = 2131362078;
    public static final int et_email = 2131362079;
    public static final int et_mobile = 2131362081;
    public static final int et_name = 2131362082;
    public static final int et_password = 2131362083;
    public static final int et_sms = 2131362084;
    public static final int expandable_layout = 2131362137;
    public static final int fl_container = 2131362155;
    public static final int fl_enable = 2131362156;
    public static final int fl_for_click = 2131362157;
    public static final int fl_guide_container = 2131362158;
    public static final int fl_intercept_click_when_ota = 2131362159;
    public static final int flexBoxLayout = 2131362168;
    public static final int fullContainer = 2131362176;
    /**
     * Ten ids sort as gl1, gl10, gl2 to gl9, so gl10 (2131362182) falls between gl1 (2131362181)
     * and gl2 (2131362183). Stepping through them by value reaches the 10 suffix second.
     */
    public static final int gl1 = 2131362181;
    public static final int gl10 = 2131362182;
    public static final int gl2 = 2131362183;
    public static final int gl3 = 2131362184;
    public static final int gl4 = 2131362185;
    public static final int gl5 = 2131362186;
    public static final int gl6 = 2131362187;
    public static final int gl7 = 2131362188;
    public static final int gl8 = 2131362189;
    public static final int gl9 = 2131362190;
    /**
     * The gl_ names with an underscore are a separate set from gl1 to gl10 and do not continue
     * their numbering.
     */
    public static final int gl_1 = 2131362191;
    public static final int gl_4_center_logo_1 = 2131362192;
    public static final int gl_4_center_logo_2 = 2131362193;
    public static final int gl_4_image = 2131362194;
    public static final int gl_4_name = 2131362195;
    public static final int gl_center = 2131362196;
    public static final int gl_header_horizontal_05 = 2131362197;
    public static final int gl_horizontal082 = 2131362198;
    public static final int gl_horizontal_034 = 2131362199;
    public static final int gl_horizontal_for_container = 2131362200;
    public static final int gl_user_info_50 = 2131362201;
    public static final int gl_vertical = 2131362202;
    public static final int gl_vertical0 = 2131362203;
    public static final int gl_vertical030 = 2131362204;
    public static final int gl_vertical068 = 2131362205;
    public static final int gl_vertical6 = 2131362206;
    public static final int gl_vertical_033 = 2131362207;
    public static final int gl_vertical_066 = 2131362208;
    public static final int gl_vertical_0728 = 2131362209;
    public static final int gl_vertical_center = 2131362210;
    public static final int headphone = 2131362220;
    public static final int horizontal = 2131362226;
    public static final int ic_find = 2131362228;
    public static final int ifv_loading = 2131362233;
    public static final int ifv_photo = 2131362234;
    /**
     * include_mobile, include_password and include_sms (2131362248 to 2131362250) are different
     * ids from included_mobile, included_password and included_sms (2131362252 to 2131362254),
     * although the names differ only by "ed".
     */
    public static final int include_mobile = 2131362248;
    public static final int include_password = 2131362249;
    public static final int include_sms = 2131362250;
    public static final int included_mobile = 2131362252;
    public static final int included_password = 2131362253;
    public static final int included_sms = 2131362254;
    public static final int iv_arrow = 2131362267;
    public static final int iv_arrow_right = 2131362268;
    public static final int iv_battery = 2131362269;
    public static final int iv_checked = 2131362270;
    public static final int iv_cover = 2131362271;
    public static final int iv_del = 2131362272;
    public static final int iv_device_photo = 2131362274;
    public static final int iv_device_photo1 = 2131362275;
    public static final int iv_device_photo2 = 2131362276;
    public static final int iv_disconnect = 2131362277;
    public static final int iv_douyin = 2131362279;
    public static final int iv_earbuds = 2131362280;
    public static final int iv_eq_check_status = 2131362282;
    public static final int iv_eq_logo = 2131362283;
    public static final int iv_face_trans = 2131362284;
    public static final int iv_gif_scanning = 2131362285;
    public static final int iv_guide_image = 2131362286;
    /**
     * iv_help and iv_help_ are two ids, one apart in value; the trailing underscore is part of the
     * name.
     */
    public static final int iv_help = 2131362287;
    public static final int iv_help_ = 2131362288;
    public static final int iv_image = 2131362290;
    public static final int iv_indicator = 2131362291;
    public static final int iv_l = 2131362292;
    public static final int iv_ladc = 2131362293;
    /**
     * iv_logo, iv_logo_, iv_logo_1 to iv_logo_3 and iv_logo_main are six distinct ids, 2131362295
     * to 2131362300 in that order.
     */
    public static final int iv_logo = 2131362295;
    public static final int iv_logo_ = 2131362296;
    public static final int iv_logo_1 = 2131362297;
    public static final int iv_logo_2 = 2131362298;
    public static final int iv_logo_3 = 2131362299;
    public static final int iv_logo_main = 2131362300;
    public static final int iv_meeting_record = 2131362301;
    public static final int iv_official_accounts = 2131362302;
    public static final int iv_official_website = 2131362303;
    public static final int iv_photo = 2131362304;
    public static final int iv_play = 2131362305;
    public static final int iv_project_management = 2131362307;
    public static final int iv_r = 2131362308;
    public static final int iv_realtime_trans = 2131362309;
    public static final int iv_red = 2131362310;
    public static final int iv_select = 2131362312;
    public static final int iv_spatial_audio = 2131362313;
    public static final int iv_status = 2131362315;
    /**
     * Point ids for tap 2 and tap 3 come in numbered pairs, followed by two strip ids for tap 4,
     * all consecutive from 2131362316 to 2131362321.
     */
    public static final int iv_tap2_point1 = 2131362316;
    public static final int iv_tap2_point2 = 2131362317;
    public static final int iv_tap3_point1 = 2131362318;
    public static final int iv_tap3_point2 = 2131362319;
    public static final int iv_tap4_left_right_strip = 2131362320;
    public static final int iv_tap4_strip = 2131362321;
    public static final int iv_touch_action = 2131362322;
    public static final int iv_touch_function = 2131362323;
    public static final int iv_user_info_arrow_right_ = 2131362324;
    public static final int iv_visibility = 2131362325;
    public static final int left = 2131362333;
    public static final int llAdd = 2131362343;
    public static final int ll_action = 2131362345;
    public static final int ll_agreement = 2131362346;
    public static final int ll_container = 2131362348;
    public static final int ll_empty = 2131362350;
    public static final int ll_eq_button_container = 2131362351;
    public static final int ll_login_info = 2131362352;
    public static final int ll_root = 2131362354;
    public static final int ll_tap3 = 2131362355;
    public static final int ll_tap4_left_right = 2131362356;
    public static final int ll_view_container = 2131362357;
    public static final int ll_web = 2131362358;
    public static final int ll_widget_container = 2131362359;
    public static final int lrtv_cache = 2131362370;
    public static final int lrtv_version = 2131362371;
    public static final int magic_indicator = 2131362374;
    /**
     * mb_85 and mb_95 come first in the mb_ group because digits sort before letters.
     */
    public static final int mb_85 = 2131362402;
    public static final int mb_95 = 2131362403;
    public static final int mb_about = 2131362404;
    public static final int mb_account_security = 2131362405;
    public static final int mb_add = 2131362406;
    public static final int mb_add_new = 2131362407;
    public static final int mb_airbuds = 2131362408;
    public static final int mb_anc = 2131362409;
    public static final int mb_beware = 2131362410;
    public static final int mb_charge_status = 2131362411;
    public static final int mb_check = 2131362412;
    public static final int mb_commit = 2131362413;
    public static final int mb_default = 2131362414;
    public static final int mb_device = 2131362415;
    public static final int mb_eq = 2131362416;
    public static final int mb_expand = 2131362417;
    public static final int mb_feedback = 2131362418;
    public static final int mb_female = 2131362419;
    public static final int mb_help = 2131362420;
    public static final int mb_language = 2131362421;
    public static final int mb_logout = 2131362422;
    public static final int mb_male = 2131362423;
    public static final int mb_mate_air_se = 2131362424;
    public static final int mb_mate_clip_pro = 2131362425;
    public static final int mb_mate_pro = 2131362426;
    public static final int mb_mate_sport_pro = 2131362427;
    public static final int mb_mate_tune_520a = 2131362428;
    public static final int mb_mateair = 2131362429;
    public static final int mb_movie_mode = 2131362430;
    public static final int mb_multiple_point = 2131362431;
    public static final int mb_music_sharing_mode = 2131362432;
    public static final int mb_name = 2131362433;
    public static final int mb_noisecancelling = 2131362434;
    public static final int mb_normal = 2131362435;
    public static final int mb_obuds = 2131362436;
    public static final int mb_official_store = 2131362437;
    public static final int mb_open_jd = 2131362438;
    public static final int mb_pair = 2131362439;
    public static final int mb_pdf_guide = 2131362440;
    public static final int mb_push = 2131362441;
    /**
     * mb_red, mb_red_indicator and mb_white are three separate ids; mb_red_indicator follows
     * mb_red because the longer name sorts after its prefix.
     */
    public static final int mb_red = 2131362442;
    public static final int mb_red_indicator = 2131362443;
    public static final int mb_reset = 2131362444;
    public static final int mb_safe_hearing = 2131362446;
    public static final int mb_save = 2131362447;
    public static final int mb_settings = 2131362448;
    public static final int mb_start_use = 2131362449;
    public static final int mb_strength = 2131362450;
    public static final int mb_tag = 2131362451;
    public static final int mb_title = 2131362452;
    public static final int mb_to_bluetooth = 2131362453;
    public static final int mb_to_manual_control = 2131362454;
    public static final int mb_to_update = 2131362455;
    public static final int mb_touch = 2131362456;
    public static final int mb_using_help = 2131362457;
    public static final int mb_video = 2131362458;
    public static final int mb_video_guide = 2131362459;
    public static final int mb_white = 2131362460;
    public static final int mtv_tip = 2131362499;
    public static final int navigation = 2131362503;
    public static final int nb1 = 2131362511;
    public static final int nb2 = 2131362512;
    public static final int nb3 = 2131362513;
    public static final int nb4 = 2131362514;
    /**
     * Five notification ids with consecutive values, 2131362524 to 2131362528.
     */
    public static final int notification_id_app = 2131362524;
    public static final int notification_id_link = 2131362525;
    public static final int notification_id_ping = 2131362526;
    public static final int notification_id_raw = 2131362527;
    public static final int notification_id_text = 2131362528;
    /**
     * The name has a double underscore after np, and lookups must spell it that way.
     */
    public static final int np__numberpicker_input = 2131362532;
    public static final int number = 2131362533;
    public static final int number_picker = 2131362537;
    public static final int other = 2131362558;
    public static final int pb_loading = 2131362573;
    public static final int pb_ota_progress = 2131362574;
    public static final int pdfView = 2131362575;
    public static final int play_view = 2131362582;
    public static final int priv_logo = 2131362591;
    public static final int progress_wheel = 2131362595;
    public static final int range = 2131362597;
    public static final int recyclerView = 2131362601;
    public static final int right = 2131362608;
    public static final int riv_avatar = 2131362614;
    public static final int riv_cover = 2131362615;
    public static final int riv_logo = 2131362616;
    public static final int rl_image = 2131362619;
    public static final int rl_photo = 2131362620;
    /**
     * These rsb_ names are view ids in this class, unrelated to the rsb_ attribute values in
     * R$attr.
     */
    public static final int rsb_range_max = 2131362627;
    public static final int rsb_range_min = 2131362628;
    public static final int rsb_value = 2131362629;
    public static final int rv_pdf = 2131362631;
    public static final int rv_video = 2131362632;
    public static final int sc_enable = 2131362636;
    public static final int scrollView = 2131362643;
    /**
     * seekbar10 (2131362658) sits between seekbar1 (2131362657) and seekbar2 (2131362659).
     * Computing seekbar n as seekbar1 + n - 1 is right only for n = 1; for n = 2 it lands on
     * seekbar10.
     */
    public static final int seekbar1 = 2131362657;
    public static final int seekbar10 = 2131362658;
    public static final int seekbar2 = 2131362659;
    public static final int seekbar3 = 2131362660;
    public static final int seekbar4 = 2131362661;
    public static final int seekbar5 = 2131362662;
    public static final int seekbar6 = 2131362663;
    public static final int seekbar7 = 2131362664;
    public static final int seekbar8 = 2131362665;
    public static final int seekbar9 = 2131362666;
    /**
     * Two sets of three alignment ids, selectedTextAlign* here and textAlign* below; each set is
     * consecutive.
     */
    public static final int selectedTextAlignCenter = 2131362670;
    public static final int selectedTextAlignLeft = 2131362671;
    public static final int selectedTextAlignRight = 2131362672;
    public static final int showWhenTouch = 2131362680;
    public static final int side_lines = 2131362681;
    public static final int single = 2131362683;
    public static final int skv_loading = 2131362686;
    public static final int space = 2131362697;
    /**
     * tcv_1 to tcv_4 are consecutive view ids, 2131362756 to 2131362759, and share only a prefix
     * with the tcv_ attributes in R$attr.
     */
    public static final int tcv_1 = 2131362756;
    public static final int tcv_2 = 2131362757;
    public static final int tcv_3 = 2131362758;
    public static final int tcv_4 = 2131362759;
    public static final int textAlignCenter = 2131362762;
    public static final int textAlignLeft = 2131362763;
    public static final int textAlignRight = 2131362764;
    public static final int titleBar = 2131362809;
    public static final int top = 2131362819;
    public static final int tv_agree_tip = 2131362842;
    public static final int tv_battery = 2131362843;
    public static final int tv_beware = 2131362844;
    public static final int tv_bottom = 2131362845;
    public static final int tv_company_name = 2131362848;
    public static final int tv_confirm = 2131362849;
    public static final int tv_content = 2131362850;
    public static final int tv_copyright = 2131362851;
    public static final int tv_current_version = 2131362853;
    public static final int tv_device_name = 2131362854;
    public static final int tv_edr_address = 2131362855;
    public static final int tv_eq_mode = 2131362857;
    public static final int tv_eq_name = 2131362858;
    public static final int tv_eq_title = 2131362859;
    public static final int tv_face_trans = 2131362860;
    public static final int tv_find = 2131362862;
    public static final int tv_forget_pwd = 2131362863;
    /**
     * Like the seekbars, tv_freqs_10 (2131362865) follows tv_freqs_1 directly and tv_freqs_2 is
     * 2131362866, so offset arithmetic from tv_freqs_1 works only for the first label.
     */
    public static final int tv_freqs_1 = 2131362864;
    public static final int tv_freqs_10 = 2131362865;
    public static final int tv_freqs_2 = 2131362866;
    public static final int tv_freqs_3 = 2131362867;
    public static final int tv_freqs_4 = 2131362868;
    public static final int tv_freqs_5 = 2131362869;
    public static final int tv_freqs_6 = 2131362870;
    public static final int tv_freqs_7 = 2131362871;
    public static final int tv_freqs_8 = 2131362872;
    public static final int tv_freqs_9 = 2131362873;
    public static final int tv_function = 2131362874;
    public static final int tv_gain_max = 2131362875;
    public static final int tv_gain_min = 2131362876;
    public static final int tv_get_sms = 2131362877;
    public static final int tv_guide_content = 2131362878;
    public static final int tv_language_name = 2131362879;
    public static final int tv_ldac = 2131362880;
    public static final int tv_login = 2131362882;
    public static final int tv_login_type_switch = 2131362883;
    public static final int tv_meeting_record = 2131362884;
    public static final int tv_mobile = 2131362886;
    public static final int tv_multi = 2131362887;
    public static final int tv_name = 2131362888;
    /**
     * tv_nickName (2131362889) and tv_nickname (2131362890) differ only in case; the uppercase N
     * sorts first.
     */
    public static final int tv_nickName = 2131362889;
    public static final int tv_nickname = 2131362890;
    public static final int tv_noisecancelling = 2131362891;
    public static final int tv_normal = 2131362892;
    public static final int tv_ota_test_mode = 2131362893;
    public static final int tv_picture_count = 2131362895;
    public static final int tv_progress = 2131362896;
    public static final int tv_project_management = 2131362897;
    public static final int tv_question_title = 2131362899;
    public static final int tv_range = 2131362900;
    public static final int tv_realtime_trans = 2131362901;
    public static final int tv_register = 2131362902;
    public static final int tv_reset = 2131362903;
    public static final int tv_spatial_audio = 2131362907;
    public static final int tv_status = 2131362908;
    public static final int tv_tag = 2131362909;
    public static final int tv_tap1_tip = 2131362910;
    public static final int tv_tap1_title = 2131362911;
    public static final int tv_tap2_tip = 2131362912;
    public static final int tv_tap2_title = 2131362913;
    public static final int tv_tap3_tip = 2131362914;
    public static final int tv_tap3_title = 2131362915;
    public static final int tv_tap4_left_right_tip = 2131362916;
    public static final int tv_tap4_left_right_title = 2131362917;
    public static final int tv_tap4_tip = 2131362918;
    public static final int tv_tap4_title = 2131362919;
    public static final int tv_title = 2131362921;
    /**
     * The trailing underscore is part of the name.
     */
    public static final int tv_top_ = 2131362922;
    public static final int tv_touch_name = 2131362923;
    public static final int tv_type_name = 2131362924;
    /**
     * tws_view also names a layout in R$layout, with value 2131558660; the class it is read from
     * decides which resource is meant.
     */
    public static final int tws_view = 2131362925;
    public static final int underline = 2131362930;
    public static final int vertical = 2131362944;
    /**
     * viewPager2 (2131362947), viewpager (2131362955) and viewpager2 (2131362956) are three
     * distinct ids; case alone separates the first from the last.
     */
    public static final int viewPager2 = 2131362947;
    public static final int viewpager = 2131362955;
    public static final int viewpager2 = 2131362956;
    public static final int wrap_content = 2131362968;

    private R$id() {}
  }
