/*
 * Maps a product id string and two per-side counts to drawable resource ids for a device's earbud
 * picture and its touch-control picture. getEarImage first reduces the two counts to one selector,
 * then picks the both, left or right variant for that product. getTouchImage needs only the id.
 * Both return 0 for an unlisted id, so callers must treat 0 as "no image".
 */
package com.evsaza.jsoul.utils

import cn.jsoul.jsoul.R

object EarImageResolver {

    /**
     * Only counts above zero count as present. For example, left=3 and right=0 give inBox 1, so
     * pid "9" yields the left-only obuds picture. left=0 and right=0 give -1, which shares the
     * "both" picture with 0.
     */
    fun getEarImage(pid: String, left: Int = 0, right: Int = 0): Int {
        // Which earbuds to show: -1 = neither, 0 = both, 1 = only left, 2 = only right
        val inBox = when {
            left > 0 && right > 0 -> 0
            left > 0 -> 1
            right > 0 -> 2
            else -> -1
        }
        return when (pid) {
            "9" -> when (inBox) { // obuds
                -1, 0 -> R.drawable.photo___jsouls_obuds___ears_both_20240718
                // The else branch is reached only for inBox 2, since -1, 0 and 1 are matched
                // earlier.
                1 -> R.drawable.photo___jsouls_obuds___ears_left_20240718
                else -> R.drawable.photo___jsouls_obuds___ears_right_20240718
            }
            "25" -> when (inBox) { // mateair
                -1, 0 -> R.drawable.photo___jsouls_mateair___ears_both_20240823
                1 -> R.drawable.photo___jsouls_mateair___ears_left_20240823
                else -> R.drawable.photo___jsouls_mateair___ears_right_20240823
            }
            "16" -> when (inBox) { // airbuds
                -1, 0 -> R.drawable.photo___jsouls_airbuds___ears_both_20240625
                1 -> R.drawable.photo___jsouls_airbuds___ears_left_20240625
                else -> R.drawable.photo___jsouls_airbuds___ears_right_20240625
            }
            "32" -> R.drawable.photo___jsouls_mate_pro___headphone_20240823
            "70" -> R.drawable.photo___jsouls_mate_pro_waga___headphone
            "65" -> R.drawable.photo___jsouls_mate_tune_520a___headphone
            "2"  -> R.drawable.photo___jsoul_mate_love_520a___headphone
            "57" -> when (inBox) {
                -1, 0 -> R.drawable.photo___jsoul_mate_clip_pro_se___ears_both
                1 -> R.drawable.photo___jsoul_mate_clip_pro_se___ears_left
                else -> R.drawable.photo___jsoul_mate_clip_pro_se___ears_right
            }
            "66" -> when (inBox) {
                -1, 0 -> R.drawable.photo___jsoul_mate_freeclip___ears_both
                1 -> R.drawable.photo___jsoul_mate_freeclip___ears_left
                else -> R.drawable.photo___jsoul_mate_freeclip___ears_right
            }
            "64" -> when (inBox) {
                -1, 0 -> R.drawable.photo___jsoul_mate_mate_air_se___ears_both
                1 -> R.drawable.photo___jsoul_mate_mate_air_se___ears_left
                else -> R.drawable.photo___jsoul_mate_mate_air_se___ears_right
            }
            "49" -> when (inBox) {
                -1, 0 -> R.drawable.photo___jsoul_mate_sport_pro___ears_both
                1 -> R.drawable.photo___jsoul_mate_sport_pro___ears_left
                else -> R.drawable.photo___jsoul_mate_sport_pro___ears_right
            }
            else -> 0
        }
    }

    /**
     * "32" and "70" share one touch picture. "2" has an ear picture but no touch picture here, so
     * it returns 0.
     */
    fun getTouchImage(pid: String): Int = when (pid) {
        "9" -> R.drawable.photo_touch_4_obuds_20240718
        "25" -> R.drawable.photo_touch_4_mateair
        "16" -> R.drawable.photo_touch_4_airbuds_20240718
        "32", "70" -> R.drawable.photo_touch_4_matepro
        "65" -> R.drawable.photo_touch_4_mate_tune_520a
        "66" -> R.drawable.photo_touch_4_mate_freeclip
        "49" -> R.drawable.photo_touch_4_mate_sport_pro
        "64" -> R.drawable.photo_touch_4_mateairse_20250927
        "57" -> R.drawable.photo_touch_4_mate_clip_pro
        else -> 0
    }
}
