/*
 * Holds identifiers for raw resources, guide videos, guide cover entries and one PDF, as
 * compile-time constants.
 */
package com.evsaza.jsoul;

public final class R$raw {
    /**
     * The 24 values run without gaps from 2131886080 to 2131886103, in name order.
     */
    public static final int ai_video_guide_4_all = 2131886080;
    public static final int ai_video_guide_face2face = 2131886081;
    public static final int ai_video_guide_meeting = 2131886082;
    public static final int ai_video_guide_project_management = 2131886083;
    public static final int ai_video_guide_trans = 2131886084;
    public static final int cover_4_guide_ai_use = 2131886085;
    /**
     * Several covers exist in both a base form and a suffixed or _new form, and each is its own
     * resource id.
     */
    public static final int cover_4_guide_ai_use_new = 2131886086;
    public static final int cover_4_guide_airbuds_connect_20240629 = 2131886087;
    public static final int cover_4_guide_airbuds_features_20240629 = 2131886088;
    public static final int cover_4_guide_mateair_connect = 2131886089;
    public static final int cover_4_guide_mateairse_connect = 2131886090;
    public static final int cover_4_guide_mateclippro_connect = 2131886091;
    public static final int cover_4_guide_matefreeclip_connect = 2131886092;
    public static final int cover_4_guide_matelove520a = 2131886093;
    public static final int cover_4_guide_matepro_connect = 2131886094;
    public static final int cover_4_guide_matepro_waga_connect = 2131886095;
    public static final int cover_4_guide_matesportpro_ai_use = 2131886096;
    public static final int cover_4_guide_matesportpro_connect = 2131886097;
    public static final int cover_4_guide_matetune520a_connect = 2131886098;
    public static final int cover_4_guide_obuds_connect = 2131886099;
    public static final int cover_4_guide_obuds_feature = 2131886100;
    public static final int pdf_js03_obuds = 2131886101;
    public static final int video_guide_obuds_connect = 2131886102;
    public static final int video_guide_obuds_features = 2131886103;

    private R$raw() {}
  }
