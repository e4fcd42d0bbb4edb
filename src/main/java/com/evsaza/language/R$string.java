/*
 * Holds the app's localized-string keys as int identifiers, one public static final int per string
 * name, so other code passes a key such as cancel or confirm to Android's resource lookup (for
 * example Context.getString) instead of a literal text. Most fields get their value from a
 * constant initializer. Seven are blank finals assigned once in the static block when the class is
 * first initialized. Nothing here changes after initialization, and the class cannot be
 * instantiated, so it acts purely as a read-only table of keys.
 */
package com.evsaza.language;

/**
 * Declared final with only a private constructor, so the class serves as a namespace: it cannot be
 * subclassed or instantiated, and every member is static.
 */
public final class R$string {
    /**
     * Treat each value as an opaque key. In the shown table, values rise in step with the
     * alphabetical order of the names but with gaps (this one is 2131951616 and about_app is
     * 2131951644, a gap of 28). Compare ids only for equality and do not derive one key from
     * another by arithmetic.
     */
    public static final int a_new_version_is_available_to_upgrade = 2131951616;
    /**
     * Each field in this run is final and initialized with a constant expression, so Java treats
     * it as a constant variable. That means it may appear in a switch case label or an annotation
     * value, and classes that read it hold the number itself, so a changed value reaches them only
     * once they are rebuilt.
     */
    public static final int about_app = 2131951644;
    public static final int account_and_security = 2131951645;
    public static final int add_device = 2131951646;
    public static final int add_device_timeout_try_again_please = 2131951647;
    /**
     * agree and agreement_not_checked_tip sit beside i_have_read_and_agree, user_agreement and
     * privacy_policy further down; they are separate keys with separate ids, not one combined
     * text.
     */
    public static final int agree = 2131951675;
    public static final int agreement_not_checked_tip = 2131951676;
    /**
     * The ai_ keys mostly come as a name plus a _content partner (ai_meeting_record with
     * ai_meeting_record_content, and so on). ai_face_trans has no ai_face_trans_content key in
     * this class, and ai_title has no _content partner either.
     */
    public static final int ai_face_trans = 2131951677;
    public static final int ai_meeting_record = 2131951678;
    public static final int ai_meeting_record_content = 2131951679;
    public static final int ai_project_management = 2131951680;
    public static final int ai_project_management_content = 2131951681;
    public static final int ai_realtime_trans = 2131951682;
    public static final int ai_realtime_trans_content = 2131951683;
    public static final int ai_title = 2131951684;
    public static final int ai_use_content = 2131951685;
    public static final int ai_use_title = 2131951686;
    public static final int ai_use_video_guide = 2131951687;
    public static final int allow = 2131951688;
    public static final int and = 2131951689;
    public static final int app_suggestions = 2131951693;
    public static final int application_version = 2131951695;
    public static final int audio = 2131951696;
    public static final int auto_play_pause_sensors = 2131951697;
    public static final int available = 2131951698;
    public static final int avatar = 2131951699;
    public static final int be_aware = 2131951700;
    public static final int both_earbuds_to_install_firmware = 2131951701;
    /**
     * Each key names one piece of text only; similar wording elsewhere (noise_cancelling,
     * noise_control_modes) still has its own distinct id.
     */
    public static final int call_noise_reduction = 2131951712;
    public static final int cancel = 2131951720;
    public static final int checking_for_update = 2131951724;
    public static final int clear_cache = 2131951725;
    public static final int click_again_to_exit_the_application = 2131951727;
    public static final int cms_code = 2131951728;
    /**
     * Despite their names, color_red and color_white are keys of string resources like every field
     * here, so they belong in string lookups, not color lookups.
     */
    public static final int color_red = 2131951729;
    public static final int color_white = 2131951730;
    public static final int commit = 2131951731;
    public static final int commit_success = 2131951732;
    public static final int company_name_all_rights_reserved = 2131951733;
    public static final int complete = 2131951734;
    public static final int confirm = 2131951735;
    public static final int connect_another_device = 2131951736;
    /**
     * The connection-state texts connected, connecting, disconnected and disconnecting each have
     * their own key; connect_exception, declared further down, has an id that falls between
     * connect_another_device and connected in this order.
     */
    public static final int connected = 2131951738;
    public static final int connecting = 2131951739;
    public static final int connection_failed_please_try_again = 2131951740;
    public static final int connection_tutorial = 2131951741;
    public static final int contact_way = 2131951742;
    public static final int current_firmware = 2131951744;
    public static final int current_firmware_version = 2131951745;
    /**
     * The account-removal texts include numbered question pairs: each of questions 1 and 2 has a
     * _title and a _detail key. Code that shows them must pair them by number, since the detail
     * key comes before its title in id order.
     */
    public static final int delete_device_tip = 2131951749;
    public static final int delete_device_title = 2131951750;
    public static final int destroy_account = 2131951752;
    public static final int destroy_account_confirm = 2131951753;
    public static final int destroy_account_question_1_detail = 2131951754;
    public static final int destroy_account_question_1_title = 2131951755;
    public static final int destroy_account_question_2_detail = 2131951756;
    public static final int destroy_account_question_2_title = 2131951757;
    public static final int destroy_account_title = 2131951758;
    public static final int detailed_description = 2131951759;
    public static final int detailed_description_hint = 2131951760;
    public static final int detailed_description_not_enough_tip = 2131951761;
    public static final int device_management = 2131951762;
    public static final int device_pairing_in_system_bluetooth = 2131951763;
    public static final int devices_guide = 2131951764;
    public static final int disconnected = 2131951765;
    public static final int disconnecting = 2131951766;
    public static final int earbuds = 2131951767;
    public static final int edit_profile = 2131951768;
    public static final int empty_device = 2131951769;
    /**
     * The six numbered presets happen to have consecutive ids here (2131951770 for eq1 through
     * 2131951775 for eq6), but nothing in this class guarantees that. Map a preset index to its
     * key explicitly, for example eq3 for index 3, rather than adding to eq1's value.
     * eq_custom_customize_equalizer follows at 2131951776.
     */
    public static final int eq1_dynamic_electronic_music = 2131951770;
    public static final int eq2_classic_original_soundtrack = 2131951771;
    public static final int eq3_super_heavy_bass = 2131951772;
    public static final int eq4_voice_enhancement = 2131951773;
    public static final int eq5_classical = 2131951774;
    public static final int eq6_fashionable = 2131951775;
    public static final int eq_custom_customize_equalizer = 2131951776;
    public static final int equalizer = 2131951777;
    public static final int equipment_guidelines = 2131951778;
    /**
     * Two separate hint keys exist for the contact field, one ending in email and one in mobile,
     * so the hint shown must be chosen per contact type.
     */
    public static final int feed_contact_email_hint = 2131951839;
    public static final int feed_contact_mobile_hint = 2131951840;
    public static final int feedback = 2131951841;
    public static final int feedback_other = 2131951842;
    public static final int feedback_response_tip = 2131951843;
    public static final int female = 2131951844;
    public static final int find_earbuds = 2131951845;
    public static final int find_earbuds_tip = 2131951846;
    /**
     * The firmware_ texts cover downloading, download failure, updating, update failure and a
     * new-version title as separate keys; firmware_is_updating and firmware_updating are distinct
     * ids (2131951849 and 2131951852).
     */
    public static final int firmware_download_failed = 2131951847;
    public static final int firmware_downloading = 2131951848;
    public static final int firmware_is_updating = 2131951849;
    public static final int firmware_new_version_available_title = 2131951850;
    public static final int firmware_update_failed = 2131951851;
    public static final int firmware_updating = 2131951852;
    public static final int forget_the_password_question_mark = 2131951853;
    public static final int forgot_password = 2131951854;
    public static final int function_default = 2131951855;
    public static final int function_introduction = 2131951856;
    public static final int gender = 2131951857;
    public static final int get_cms_code = 2131951858;
    public static final int go_to_pair = 2131951860;
    public static final int go_to_settings = 2131951861;
    public static final int grant = 2131951862;
    public static final int guide = 2131951863;
    /**
     * The guide keys follow the pattern guide_4_<topic>_4_<suffix>_stepN, plus a title key per
     * topic. Step counts differ by topic and suffix, so code that walks steps must stop at the
     * last defined key for that suffix rather than assume a fixed count. Each of the six charge
     * runs here has exactly three steps.
     */
    public static final int guide_4_charge_4_airbuds_step1 = 2131951864;
    public static final int guide_4_charge_4_airbuds_step2 = 2131951865;
    public static final int guide_4_charge_4_airbuds_step3 = 2131951866;
    public static final int guide_4_charge_4_mateair_step1 = 2131951867;
    public static final int guide_4_charge_4_mateair_step2 = 2131951868;
    public static final int guide_4_charge_4_mateair_step3 = 2131951869;
    public static final int guide_4_charge_4_mateairse_step1 = 2131951870;
    public static final int guide_4_charge_4_mateairse_step2 = 2131951871;
    public static final int guide_4_charge_4_mateairse_step3 = 2131951872;
    public static final int guide_4_charge_4_matepro_step1 = 2131951873;
    public static final int guide_4_charge_4_matepro_step2 = 2131951874;
    public static final int guide_4_charge_4_matepro_step3 = 2131951875;
    public static final int guide_4_charge_4_matesportpro_step1 = 2131951876;
    public static final int guide_4_charge_4_matesportpro_step2 = 2131951877;
    public static final int guide_4_charge_4_matesportpro_step3 = 2131951878;
    public static final int guide_4_charge_4_obuds_step1 = 2131951879;
    public static final int guide_4_charge_4_obuds_step2 = 2131951880;
    public static final int guide_4_charge_4_obuds_step3 = 2131951881;
    /**
     * The charge topic's heading is guide_4_charge_status_title, whose topic word differs from the
     * charge in the step keys above it, so it cannot be built from the step-key prefix.
     */
    public static final int guide_4_charge_status_title = 2131951882;
    /**
     * The multiple_connect runs have three steps for each of five device suffixes, plus a
     * three-step run without a device suffix further down.
     */
    public static final int guide_4_multiple_connect_4_mateair_step1 = 2131951883;
    public static final int guide_4_multiple_connect_4_mateair_step2 = 2131951884;
    public static final int guide_4_multiple_connect_4_mateair_step3 = 2131951885;
    public static final int guide_4_multiple_connect_4_mateairse_step1 = 2131951886;
    public static final int guide_4_multiple_connect_4_mateairse_step2 = 2131951887;
    public static final int guide_4_multiple_connect_4_mateairse_step3 = 2131951888;
    public static final int guide_4_multiple_connect_4_matepro_step1 = 2131951889;
    public static final int guide_4_multiple_connect_4_matepro_step2 = 2131951890;
    public static final int guide_4_multiple_connect_4_matepro_step3 = 2131951891;
    public static final int guide_4_multiple_connect_4_matesportpro_step1 = 2131951892;
    public static final int guide_4_multiple_connect_4_matesportpro_step2 = 2131951893;
    public static final int guide_4_multiple_connect_4_matesportpro_step3 = 2131951894;
    public static final int guide_4_multiple_connect_4_obuds_step1 = 2131951895;
    public static final int guide_4_multiple_connect_4_obuds_step2 = 2131951896;
    public static final int guide_4_multiple_connect_4_obuds_step3 = 2131951897;
    /**
     * This run carries common_headphone in place of a device suffix; it also has steps 1 to 3,
     * matching the suffixed runs above it.
     */
    public static final int guide_4_multiple_connect_common_headphone_step1 = 2131951898;
    public static final int guide_4_multiple_connect_common_headphone_step2 = 2131951899;
    public static final int guide_4_multiple_connect_common_headphone_step3 = 2131951900;
    /**
     * guide_4_multiple_connect_title comes after all multiple_connect step keys, including the
     * common_headphone run.
     */
    public static final int guide_4_multiple_connect_title = 2131951901;
    /**
     * The music sharing topic has a step run for one suffix only, with four steps. Its heading key
     * is guide_4_music_sharing_mode, with no _title ending, unlike the other guide topics.
     */
    public static final int guide_4_music_sharing_mode = 2131951902;
    public static final int guide_4_music_sharing_mode_4_matepro_step1 = 2131951903;
    public static final int guide_4_music_sharing_mode_4_matepro_step2 = 2131951904;
    public static final int guide_4_music_sharing_mode_4_matepro_step3 = 2131951905;
    public static final int guide_4_music_sharing_mode_4_matepro_step4 = 2131951906;
    /**
     * The pair runs differ in length: four suffixes have steps 1 to 4 and three have only steps 1
     * to 3. A loop that fetches step4 for every suffix would ask for keys that do not exist.
     */
    public static final int guide_4_pair_4_airbuds_step1 = 2131951907;
    public static final int guide_4_pair_4_airbuds_step2 = 2131951908;
    public static final int guide_4_pair_4_airbuds_step3 = 2131951909;
    public static final int guide_4_pair_4_airbuds_step4 = 2131951910;
    public static final int guide_4_pair_4_mateair_step1 = 2131951911;
    public static final int guide_4_pair_4_mateair_step2 = 2131951912;
    public static final int guide_4_pair_4_mateair_step3 = 2131951913;
    public static final int guide_4_pair_4_mateair_step4 = 2131951914;
    public static final int guide_4_pair_4_mateairse_step1 = 2131951915;
    public static final int guide_4_pair_4_mateairse_step2 = 2131951916;
    public static final int guide_4_pair_4_mateairse_step3 = 2131951917;
    public static final int guide_4_pair_4_mateairse_step4 = 2131951918;
    public static final int guide_4_pair_4_matepro_step1 = 2131951919;
    public static final int guide_4_pair_4_matepro_step2 = 2131951920;
    public static final int guide_4_pair_4_matepro_step3 = 2131951921;
    public static final int guide_4_pair_4_matesportpro_step1 = 2131951922;
    public static final int guide_4_pair_4_matesportpro_step2 = 2131951923;
    public static final int guide_4_pair_4_matesportpro_step3 = 2131951924;
    public static final int guide_4_pair_4_matetune_520a_step1 = 2131951925;
    public static final int guide_4_pair_4_matetune_520a_step2 = 2131951926;
    public static final int guide_4_pair_4_matetune_520a_step3 = 2131951927;
    public static final int guide_4_pair_4_obuds_step1 = 2131951928;
    public static final int guide_4_pair_4_obuds_step2 = 2131951929;
    public static final int guide_4_pair_4_obuds_step3 = 2131951930;
    public static final int guide_4_pair_4_obuds_step4 = 2131951931;
    /**
     * guide_4_pair_title is the single heading key for all pair runs, whichever suffix is shown.
     */
    public static final int guide_4_pair_title = 2131951932;
    /**
     * Five of the six reset runs have steps 1 to 4. The run for one suffix stops at step2, so
     * reset pages must use the per-suffix count.
     */
    public static final int guide_4_reset_4_airbuds_step1 = 2131951933;
    public static final int guide_4_reset_4_airbuds_step2 = 2131951934;
    public static final int guide_4_reset_4_airbuds_step3 = 2131951935;
    public static final int guide_4_reset_4_airbuds_step4 = 2131951936;
    public static final int guide_4_reset_4_mateair_step1 = 2131951937;
    public static final int guide_4_reset_4_mateair_step2 = 2131951938;
    public static final int guide_4_reset_4_mateair_step3 = 2131951939;
    public static final int guide_4_reset_4_mateair_step4 = 2131951940;
    public static final int guide_4_reset_4_mateairse_step1 = 2131951941;
    public static final int guide_4_reset_4_mateairse_step2 = 2131951942;
    public static final int guide_4_reset_4_mateairse_step3 = 2131951943;
    public static final int guide_4_reset_4_mateairse_step4 = 2131951944;
    public static final int guide_4_reset_4_matepro_step1 = 2131951945;
    public static final int guide_4_reset_4_matepro_step2 = 2131951946;
    public static final int guide_4_reset_4_matesportpro_step1 = 2131951947;
    public static final int guide_4_reset_4_matesportpro_step2 = 2131951948;
    public static final int guide_4_reset_4_matesportpro_step3 = 2131951949;
    public static final int guide_4_reset_4_matesportpro_step4 = 2131951950;
    public static final int guide_4_reset_4_obuds_step1 = 2131951951;
    public static final int guide_4_reset_4_obuds_step2 = 2131951952;
    public static final int guide_4_reset_4_obuds_step3 = 2131951953;
    public static final int guide_4_reset_4_obuds_step4 = 2131951954;
    /**
     * guide_4_reset_title serves as the heading for every reset run above.
     */
    public static final int guide_4_reset_title = 2131951955;
    /**
     * The touch topic uses press_long and tap1 to tap3 instead of step numbers, and exists for
     * three suffixes only. Its heading is guide_4_touch_title.
     */
    public static final int guide_4_touch_4_airbuds_press_long = 2131951956;
    public static final int guide_4_touch_4_airbuds_tap1 = 2131951957;
    public static final int guide_4_touch_4_airbuds_tap2 = 2131951958;
    public static final int guide_4_touch_4_airbuds_tap3 = 2131951959;
    public static final int guide_4_touch_4_mateair_press_long = 2131951960;
    public static final int guide_4_touch_4_mateair_tap1 = 2131951961;
    public static final int guide_4_touch_4_mateair_tap2 = 2131951962;
    public static final int guide_4_touch_4_mateair_tap3 = 2131951963;
    public static final int guide_4_touch_4_obuds_press_long = 2131951964;
    public static final int guide_4_touch_4_obuds_tap1 = 2131951965;
    public static final int guide_4_touch_4_obuds_tap2 = 2131951966;
    public static final int guide_4_touch_4_obuds_tap3 = 2131951967;
    public static final int guide_4_touch_title = 2131951968;
    /**
     * guide_4_video_title is a guide heading with no step or per-suffix keys.
     */
    public static final int guide_4_video_title = 2131951969;
    public static final int hammerbone_algorithm = 2131951970;
    public static final int headphones = 2131951971;
    public static final int hearing = 2131951972;
    public static final int i_have_read_and_agree = 2131951974;
    public static final int inear_detection = 2131951976;
    public static final int install = 2131951977;
    public static final int install_firmware_update = 2131951978;
    public static final int it_is_currently_the_latest_version = 2131951979;
    /**
     * The iv_ prefix breaks the alphabetical grouping with the ai_ keys above, so a search by
     * prefix for face-related texts must include both ai_face_trans and this key.
     */
    public static final int iv_face_trans_content = 2131951981;
    public static final int jsoul_agreement_and_privacy = 2131951982;
    public static final int jsoul_airbuds = 2131951983;
    public static final int jsoul_mate_air = 2131951984;
    public static final int jsoul_mate_air_se = 2131951985;
    public static final int jsoul_mate_clip_pro = 2131951986;
    public static final int jsoul_mate_freeclip = 2131951987;
    public static final int jsoul_mate_love_520a = 2131951988;
    public static final int jsoul_mate_pro = 2131951989;
    public static final int jsoul_mate_pro_waga = 2131951990;
    public static final int jsoul_mate_sport_pro = 2131951991;
    public static final int jsoul_mate_tune_520a = 2131951992;
    public static final int jsoul_obuds = 2131951993;
    /**
     * language and language_type are distinct keys with different ids (2131951994 and 2131951995);
     * language_type is one of the blank finals assigned in the static block.
     */
    public static final int language = 2131951994;
    public static final int ldac = 2131951996;
    public static final int ldac_sub_title = 2131951997;
    public static final int ldac_tip = 2131951998;
    public static final int light_color = 2131952008;
    public static final int load_failed_click_to_retry = 2131952009;
    public static final int location = 2131952010;
    public static final int login = 2131952011;
    public static final int login_password = 2131952012;
    public static final int logout = 2131952013;
    public static final int logout_tip = 2131952014;
    public static final int low_battery = 2131952015;
    /**
     * gender, male and female are three independent keys; nothing here ties the two choices to the
     * label, so that pairing lives in the code that uses them.
     */
    public static final int male = 2131952032;
    public static final int manual_setting = 2131952033;
    public static final int message_notify_scan_title = 2131952056;
    public static final int message_push = 2131952057;
    public static final int mic_monitoring = 2131952058;
    public static final int mic_monitoring_tip = 2131952059;
    public static final int microphone = 2131952060;
    public static final int mobile_phone_registration = 2131952061;
    public static final int modify_password = 2131952062;
    public static final int movie_mode = 2131952063;
    public static final int movie_mode_help_content = 2131952064;
    public static final int multi_connection = 2131952127;
    public static final int multi_connection_tip = 2131952128;
    public static final int my_devices = 2131952130;
    /**
     * The four nav_ keys each label one navigation entry. Their ids are not contiguous (nav_ai is
     * 2131952131 and nav_home is 2131952134), so the set cannot be iterated by range.
     */
    public static final int nav_ai = 2131952131;
    public static final int nav_home = 2131952134;
    public static final int nav_mine = 2131952135;
    public static final int nav_store = 2131952136;
    public static final int nearby_devices = 2131952137;
    public static final int never_ask_again = 2131952138;
    public static final int never_play_when_next_time = 2131952139;
    public static final int new_version = 2131952140;
    public static final int nickname = 2131952141;
    public static final int nickname_setting = 2131952142;
    public static final int night_light_mode = 2131952143;
    public static final int night_light_mode_tip = 2131952144;
    /**
     * yes and no (and ok) are separate single-word keys; a dialog using them must pick each one by
     * name.
     */
    public static final int no = 2131952145;
    public static final int no_more_data = 2131952147;
    public static final int no_thanks = 2131952148;
    public static final int noise_cancelling = 2131952149;
    public static final int noise_control_modes = 2131952150;
    public static final int noise_normal = 2131952151;
    public static final int not_both_earbuds_tip = 2131952152;
    public static final int not_filled = 2131952153;
    public static final int notification_permission_tip = 2131952157;
    public static final int ok = 2131952158;
    /**
     * ota_test_mode is paired in meaning with you_are_in_ota_test_mode at the very end of the
     * table; both are ordinary constant keys.
     */
    public static final int ota_test_mode = 2131952159;
    public static final int password = 2131952160;
    public static final int password_login = 2131952161;
    public static final int pdf_check = 2131952167;
    /**
     * The permission_of_scan_tip keys form a set of title, content, allow, not_allow and an
     * allow_androids variant. Each has its own id, so a prompt must fetch each part separately.
     */
    public static final int permission_of_scan_tip_allow = 2131952168;
    public static final int permission_of_scan_tip_allow_androids = 2131952169;
    public static final int permission_of_scan_tip_content = 2131952170;
    public static final int permission_of_scan_tip_not_allow = 2131952171;
    public static final int permission_of_scan_tip_title = 2131952172;
    public static final int phone_login = 2131952173;
    public static final int phone_number = 2131952174;
    public static final int play_music_to_customize_eq_settings = 2131952175;
    public static final int please_connect_the_device_in_settings = 2131952176;
    public static final int please_enable_bluetooth_first = 2131952177;
    public static final int please_enter_a_nickname = 2131952178;
    public static final int please_enter_mobile_phone_number = 2131952179;
    public static final int please_enter_new_password = 2131952180;
    public static final int please_enter_password = 2131952181;
    public static final int please_enter_the_verification_code = 2131952182;
    public static final int please_grant_permission = 2131952183;
    public static final int please_turn_on_the_gps = 2131952184;
    /**
     * press_1 to press_3 have consecutive ids (2131952186 to 2131952188), but as with other
     * numbered keys, an index should be mapped by name rather than by offset.
     */
    public static final int press_1 = 2131952186;
    public static final int press_2 = 2131952187;
    public static final int press_3 = 2131952188;
    public static final int privacy_policy = 2131952189;
    public static final int problem_classification = 2131952190;
    public static final int product_guide = 2131952191;
    public static final int product_suggestion = 2131952192;
    public static final int qr_code_scan_tip_douyin = 2131952193;
    public static final int qr_code_scan_tip_wechat = 2131952194;
    public static final int qr_code_scan_tip_xiaohongshu = 2131952195;
    public static final int rebooting = 2131952196;
    public static final int register = 2131952197;
    public static final int register_an_account = 2131952198;
    public static final int register_inclined_rod = 2131952199;
    public static final int rename_failed = 2131952200;
    public static final int rename_success_then_rebooting = 2131952201;
    public static final int reset_password_success = 2131952202;
    public static final int reset_to_default = 2131952203;
    /**
     * The safe_hearing keys are a heading plus three options: 85db, 95db and default.
     */
    public static final int safe_hearing = 2131952204;
    public static final int safe_hearing_85db = 2131952205;
    public static final int safe_hearing_95db = 2131952206;
    public static final int safe_hearing_default = 2131952207;
    public static final int save = 2131952208;
    public static final int select = 2131952213;
    public static final int select_device = 2131952214;
    public static final int settings = 2131952215;
    public static final int sms_login = 2131952218;
    public static final int spatial_audio = 2131952219;
    public static final int spatial_audio_tip = 2131952220;
    public static final int start_use = 2131952221;
    public static final int strength = 2131952223;
    /**
     * tab_1 to tab_3 are consecutive ids (2131952225 to 2131952227) and are separate from the
     * tab_function_ action labels that follow.
     */
    public static final int tab_1 = 2131952225;
    public static final int tab_2 = 2131952226;
    public static final int tab_3 = 2131952227;
    /**
     * Eleven tab_function_ keys label touch actions, including an explicit tab_function_none.
     * tab_function_change_eq and tab_function_switch_eq are distinct ids (2131952228 and
     * 2131952236), so an action picker must keep them apart.
     */
    public static final int tab_function_change_eq = 2131952228;
    public static final int tab_function_google_or_siri = 2131952229;
    public static final int tab_function_last_track = 2131952230;
    public static final int tab_function_next_track = 2131952231;
    public static final int tab_function_noise_control = 2131952232;
    public static final int tab_function_none = 2131952233;
    public static final int tab_function_playpause = 2131952234;
    public static final int tab_function_reject_call = 2131952235;
    public static final int tab_function_switch_eq = 2131952236;
    public static final int tab_function_volume_down = 2131952237;
    public static final int tab_function_volume_up = 2131952238;
    public static final int tab_long = 2131952239;
    public static final int tab_music_or_movie = 2131952240;
    public static final int tap_the_screen_to_refresh = 2131952241;
    public static final int this_is_the_latest_version = 2131952242;
    public static final int tips = 2131952243;
    public static final int to_settings = 2131952244;
    /**
     * The touch_control keys split into two ear keys and four swipe direction keys (down, left,
     * right, up), plus the touch_controls heading after them.
     */
    public static final int touch_control_left_ear = 2131952245;
    public static final int touch_control_right_ear = 2131952246;
    public static final int touch_control_swipe_down = 2131952247;
    public static final int touch_control_swipe_left = 2131952248;
    public static final int touch_control_swipe_right = 2131952249;
    public static final int touch_control_swipe_up = 2131952250;
    public static final int touch_controls = 2131952251;
    public static final int tws = 2131952252;
    /**
     * unit_second is a unit label kept as its own key, separate from any number it is shown
     * beside.
     */
    public static final int unit_second = 2131952261;
    /**
     * Two variants exist for the update notice, one mentioning only the current version and one
     * also naming the target (_to). Callers choose by how many versions they have to show.
     */
    public static final int update_available_from_version = 2131952263;
    public static final int update_available_from_version_to = 2131952264;
    public static final int update_firmware = 2131952265;
    public static final int update_successfully = 2131952266;
    public static final int upgrade_immediately = 2131952267;
    public static final int upload_image = 2131952268;
    public static final int use_help = 2131952269;
    /**
     * The use_help items come in detail/title pairs numbered 1 to 7. In each pair the detail id is
     * one less than its title id (item 1 detail 2131952270, title 2131952271), but pairing should
     * still be done by name.
     */
    public static final int use_help_item_1_detail = 2131952270;
    public static final int use_help_item_1_title = 2131952271;
    public static final int use_help_item_2_detail = 2131952272;
    public static final int use_help_item_2_title = 2131952273;
    public static final int use_help_item_3_detail = 2131952274;
    public static final int use_help_item_3_title = 2131952275;
    public static final int use_help_item_4_detail = 2131952276;
    public static final int use_help_item_4_title = 2131952277;
    public static final int use_help_item_5_detail = 2131952278;
    public static final int use_help_item_5_title = 2131952279;
    public static final int use_help_item_6_detail = 2131952280;
    public static final int use_help_item_6_title = 2131952281;
    public static final int use_help_item_7_detail = 2131952282;
    public static final int use_help_item_7_title = 2131952283;
    public static final int user_agreement = 2131952284;
    public static final int using_help = 2131952285;
    /**
     * warm_reminder and warm_reminder_default_content are a heading and a body kept under separate
     * keys.
     */
    public static final int warm_reminder = 2131952288;
    public static final int warm_reminder_default_content = 2131952289;
    public static final int xinling_de_lvcheng = 2131952290;
    public static final int yes = 2131952297;
    /**
     * This is the last constant-initialized key. Everything below is a blank final whose value is
     * set in the static block.
     */
    public static final int you_are_in_ota_test_mode = 2131952298;

    /**
     * Declared without an initializer and assigned in the static block below, so unlike the fields
     * above this is not a constant variable. It cannot be a switch case label or an annotation
     * value, and another class reading it triggers this class's initialization and gets the value
     * at run time.
     */
    public static final int connect_exception;

    /**
     * Assigned 2131951781 in the static block. That falls between equipment_guidelines
     * (2131951778) and feed_contact_email_hint (2131951839), keeping the same name order as the
     * table above.
     */
    public static final int exception_socket_timeout;

    /**
     * Assigned 2131951859, between get_cms_code (2131951858) and go_to_pair (2131951860).
     */
    public static final int global_loading;

    /**
     * Assigned 2131951995, between language (2131951994) and ldac (2131951996).
     */
    public static final int language_type;

    /**
     * Assigned 2131952129, between multi_connection_tip (2131952128) and my_devices (2131952130).
     */
    public static final int multiple_rejection_permission_tip;

    /**
     * Assigned 2131952146, between no (2131952145) and no_more_data (2131952147), so no id
     * collides with a constant-initialized key.
     */
    public static final int no_data;

    /**
     * Assigned 2131952262, between unit_second (2131952261) and update_available_from_version
     * (2131952263).
     */
    public static final int unknown_exception;

    static {
        // Java requires each blank final above to be assigned exactly once by the end of this
        // block; a missing or repeated assignment is rejected. The block runs once, when the class
        // is first initialized, before any of these fields can be read.
        connect_exception = 2131951737;
        exception_socket_timeout = 2131951781;
        global_loading = 2131951859;
        language_type = 2131951995;
        multiple_rejection_permission_tip = 2131952129;
        no_data = 2131952146;
        unknown_exception = 2131952262;
    }

    /**
     * Private and empty, so no instance can be created; all access goes through the static fields.
     */
    private R$string() {
    }
}
