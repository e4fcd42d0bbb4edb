/*
 * Names each device PID as a string constant. @Keep stops code shrinking from removing or renaming
 * the object.
 */
package com.evsaza.jsoul.constants

import androidx.annotation.Keep

@Keep
object DevicePid {

    const val JL_OBUDS = "9"

    const val JL_AIRBUDS = "16"

    const val JL_JSOUL_MATE_PRO = "32"

    const val JL_JSOUL_MATE_PRO_WAGA = "70"

    const val JL_JSOUL_MATE_SPORT_PRO = "49"

    const val JL_JSOUL_MATE_CLIP_PRO = "57"

    const val JL_JSOUL_MATE_AIR = "25"

    const val JL_JSOUL_MATE_TUNE_520A = "65"

    const val JL_JSOUL_MATE_FREECLIP = "66"

    const val JL_JSOUL_MATE_AIR_SE = "64"

    const val BT_JSOUL_MATE_LOVE_520A = "2"

    const val JL_TEST = "3"


}
