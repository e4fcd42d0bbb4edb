/*
 * Defines numeric function codes for earbud button actions and builds the localized option lists
 * shown for them. Each option is a FunctionData of code, label string and icon. Both list builders
 * resolve labels from the top activity or the application context. getFunctionDataByCode searches
 * the longer list. isHadChanged compares a chosen function with the default slot-to-function map
 * from getDefaultKeyData, which exists only for pid "2".
 */
package com.evsaza.jsoul.platform.bluetrum

import cn.jsoul.jsoul.R
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.ui.touch.FunctionData

object BluetrumKeyManager {
    /**
     * Function codes carried in FunctionData.functionCode and used as values in the default key
     * map; VOLUME_UP is 5 and VOLUME_DOWN is 6, so declaration order does not follow numeric
     * order.
     */
    const val NONE = 0
    const val GAME_MODE = 1
    const val VOICE_ASSISTANT = 2
    const val LAST_TRACK = 3
    const val NEXT_TRACK = 4
    const val VOLUME_DOWN = 6
    const val VOLUME_UP = 5
    const val PLAY_PAUSE = 7
    const val SWITCH_EQ = 8
    const val SPATIAL_AUDIO = 0x9
    /**
     * Neither option list contains this code, so getFunctionDataByCode returns null for it.
     */
    const val SWITCH_ANC_AND_PASSTHROUGH = -1 //ANC /普通模式 /通透
    /**
     * Key-slot codes used as map keys in getDefaultKeyData, not as function codes; a slot and a
     * function code with the same number name different things.
     */
    const val FUNCTION_KEY_VOL_ADD_SINGLE = 9
    const val FUNCTION_KEY_VOL_MINUS_SINGLE = 10
    const val FUNCTION_KEY_VOL_ADD_LONG = 11
    const val FUNCTION_KEY_VOL_MINUS_LONG = 12

    const val SINGLE_TAP = 1
    const val DOUBLE_TAP = 2
    const val TRIPLE_TAP = 3
    const val LONG_PRESS = 4

    //计时器
    const val TIMER_START_STOP = 10
    const val TIMER_ADD_30S = 11
    const val TIMER_ADD_1M = 12
    const val TIMER_PLAY_PAUSE = 13
    const val TIMER_SKIP_INTERVAL = 14
    const val TIMER_RESTART_TIMER = 15


    @JvmField
    var nameToCodeMap = LinkedHashMap<String, Int>()
    @JvmField
    var codeToNameMap = LinkedHashMap<String, Int>()

    /**
     * Builds a fresh list of eight options on each call, in display order and ending with NONE;
     * the pid argument does not change the result.
     */
    fun getAllButtonControlFunctionData(pid: String? = null): List<FunctionData> {
        // Falls back to the application context when no activity is on top.
        val context = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: APP.context
        val allFunction: MutableList<FunctionData> = java.util.ArrayList<FunctionData>()

        val playpause =
            context.getString(R.string.tab_function_playpause)
        allFunction.add(FunctionData(PLAY_PAUSE, playpause, R.drawable.ic_control_play_pause))

        val switchEQ = context.getString(R.string.tab_function_switch_eq)
        allFunction.add(FunctionData(SWITCH_EQ, switchEQ, R.drawable.ic_control_eq_switch))

        val lastTrack =
            context.getString(R.string.tab_function_last_track)
        allFunction.add(FunctionData(LAST_TRACK, lastTrack, R.drawable.ic_control_last))

        val nextTrack =
            context.getString(R.string.tab_function_next_track)
        allFunction.add(FunctionData(NEXT_TRACK, nextTrack, R.drawable.ic_control_next))

        val volumeDown =
            context.getString(R.string.tab_function_volume_down)
        allFunction.add(FunctionData(VOLUME_DOWN, volumeDown, R.drawable.ic_control_volume_down))

        val volumeUp = context.getString(R.string.tab_function_volume_up)
        allFunction.add(FunctionData(VOLUME_UP, volumeUp, R.drawable.ic_control_volume_up))

        val googleOrSiri = context.getString(R.string.tab_function_google_or_siri)
        allFunction.add(FunctionData(VOICE_ASSISTANT, googleOrSiri, R.drawable.ic_control_assistant))

        val none = context.getString(R.string.tab_function_none)
        allFunction.add(FunctionData(NONE, none, R.drawable.ic_control_none))

        return allFunction
    }

    /**
     * Returns the eight entries of getAllButtonControlFunctionData in the same order, then appends
     * GAME_MODE as the ninth, labelled from the movie_mode string.
     */
    fun getAllFunctionData(pid: String? = null): List<FunctionData> {
        val context = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: APP.context
        val allFunction: MutableList<FunctionData> = java.util.ArrayList<FunctionData>()

        val playpause =
            context.getString(R.string.tab_function_playpause)
        allFunction.add(FunctionData(PLAY_PAUSE, playpause, R.drawable.ic_control_play_pause))

        val switchEQ = context.getString(R.string.tab_function_switch_eq)
        allFunction.add(FunctionData(SWITCH_EQ, switchEQ, R.drawable.ic_control_eq_switch))

        val lastTrack =
            context.getString(R.string.tab_function_last_track)
        allFunction.add(FunctionData(LAST_TRACK, lastTrack, R.drawable.ic_control_last))

        val nextTrack =
            context.getString(R.string.tab_function_next_track)
        allFunction.add(FunctionData(NEXT_TRACK, nextTrack, R.drawable.ic_control_next))

        val volumeDown =
            context.getString(R.string.tab_function_volume_down)
        allFunction.add(FunctionData(VOLUME_DOWN, volumeDown, R.drawable.ic_control_volume_down))

        val volumeUp = context.getString(R.string.tab_function_volume_up)
        allFunction.add(FunctionData(VOLUME_UP, volumeUp, R.drawable.ic_control_volume_up))

        val googleOrSiri = context.getString(R.string.tab_function_google_or_siri)
        allFunction.add(FunctionData(VOICE_ASSISTANT, googleOrSiri, R.drawable.ic_control_assistant))

        val none = context.getString(R.string.tab_function_none)
        allFunction.add(FunctionData(NONE, none, R.drawable.ic_control_none))

        val gameMode = context.getString(R.string.movie_mode)
        allFunction.add(FunctionData(GAME_MODE, gameMode, R.drawable.ic_game_mode))

        return allFunction
    }

    /**
     * Maps key-slot code to default function code in insertion order: slots 2, 4 and 6 get
     * PLAY_PAUSE, VOICE_ASSISTANT and GAME_MODE; single volume presses get VOLUME_UP/VOLUME_DOWN
     * and long presses get NEXT_TRACK/LAST_TRACK. Any pid other than "2" gets null.
     */
    fun getDefaultKeyData(pid: String): LinkedHashMap<Int, Int>? {
        return if (pid == "2") {
            val defaultCofig = LinkedHashMap<Int, Int>()
            defaultCofig[2] = PLAY_PAUSE
            defaultCofig[4] = VOICE_ASSISTANT
            defaultCofig[6] = GAME_MODE
            defaultCofig[FUNCTION_KEY_VOL_MINUS_SINGLE] = VOLUME_DOWN
            defaultCofig[FUNCTION_KEY_VOL_ADD_SINGLE] = VOLUME_UP
            defaultCofig[FUNCTION_KEY_VOL_MINUS_LONG] = LAST_TRACK
            defaultCofig[FUNCTION_KEY_VOL_ADD_LONG] = NEXT_TRACK
            defaultCofig
        } else {
            null
        }
    }


    /**
     * Runs a linear search over a freshly built getAllFunctionData list and returns the first
     * entry whose code matches. Code 1 yields the game-mode entry; any unlisted code yields null.
     */
    fun getFunctionDataByCode(code: Int, pid: String? = null): FunctionData? {
        for (f in getAllFunctionData(pid)) {
            if (f.functionCode == code) {
                return f
            }
        }
        return null
    }


    /**
     * Precondition: pid must be "2", since the !! throws NullPointerException when there are no
     * defaults. A key with no default counts as changed. Key 2 with value 7 gives false; key 2
     * with value 4 gives true.
     */
    fun isHadChanged(key: Int, value: Int, pid: String): Boolean {
        val map = getDefaultKeyData(pid)!!
        val default = map[key] ?: return true
        return default != value
    }
}
