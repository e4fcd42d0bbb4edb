/*
 * Holds integer identifiers for color resources as compile-time constants, so each value is copied
 * into any class that names it.
 */
package com.evsaza.jsoul;

public final class R$color {
    /**
     * These four form checked and default variants of a background color and an icon color; each
     * variant is its own constant.
     */
    public static final int anc_nogain_checked_background = 2131099682;
    public static final int anc_nogain_checked_icon_color = 2131099683;
    public static final int anc_nogain_default_background = 2131099684;
    public static final int anc_nogain_default_icon_color = 2131099685;
    public static final int black = 2131099694;
    public static final int default_text_color_black_dark = 2131099714;
    public static final int ic_launcher_background = 2131099773;
    public static final int ic_launcher_gen3_background = 2131099774;
    public static final int main_text_color = 2131100214;
    public static final int progress_default_background_color = 2131100448;
    public static final int progress_default_disable_color = 2131100449;
    /**
     * Three level variants, 85db, 95db and a default, share the safehearing_ prefix; matching
     * point_4_ drawables exist in R$drawable.
     */
    public static final int safehearing_85db_color = 2131100452;
    public static final int safehearing_95db_color = 2131100453;
    public static final int safehearing_default_db_color = 2131100454;
    public static final int white = 2131100504;

    private R$color() {}
  }
