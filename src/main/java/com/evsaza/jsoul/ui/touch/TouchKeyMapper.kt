/*
 * Maps device touch keys to functions for each product id, and builds the list of functions a user
 * can choose from. getKeyMap returns the default key-to-function table for a pid. getKeySettings
 * turns that table into DeviceInfo.KeySettings, and isMappingChanged checks a chosen code against
 * it. getFunctionList instead reads the pid stored by setPid, so setPid has to run first or only
 * the shared entries appear. Both sides use the same codes: 5 play/pause, 3 previous, 4 next, 9
 * volume up, 10 volume down, 14 noise control, 13 assistant and 0 none.
 */
package com.evsaza.jsoul.ui.touch

import android.content.Context

import cn.jsoul.jsoul.R

import com.blankj.utilcode.util.ActivityUtils
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo

object TouchKeyMapper {

    /**
     * Stays empty until setPid is called. Only getFunctionList reads it, to decide which
     * pid-specific entries to add; the other methods take the pid as an argument.
     */
    private var currentPid: String = ""

    /**
     * Each entry of the default map becomes one KeySettings, so pid "9" gives 8 settings and an
     * unknown pid gives an empty list. The order follows HashMap iteration, not the order the
     * entries were put in.
     */
    fun getKeySettings(pid: String): List<DeviceInfo.KeySettings> {
        val keyMap = getKeyMap(pid)
        return keyMap.map { (keyPair, value) ->
            DeviceInfo.KeySettings(keyPair.keyNum, keyPair.action, value)
        }.toList()
    }

    /**
     * Builds a new list on every call: five common functions, at most one code-14 entry depending
     * on currentPid, then the assistant, and last the none entry, giving 7 or 8 items.
     */
    fun getFunctionList(): MutableList<FunctionData> {
       // Falls back to the application instance when ActivityUtils.getTopActivity() returns null.
       val context: Context =  ActivityUtils.getTopActivity() ?: APP.application

        val functions = mutableListOf<FunctionData>()


            // 基础通用功能
            functions.add(FunctionData(
                functionCode =5,
                title = context.getString(R.string.tab_function_playpause),
                iconResId = R.drawable.ic_control_play_pause
            ))
            functions.add(FunctionData(
                functionCode =3,
                title = context.getString(R.string.tab_function_last_track),
                iconResId = R.drawable.ic_control_last
            ))
            functions.add(FunctionData(
                functionCode =4,
                title = context.getString(R.string.tab_function_next_track),
                iconResId = R.drawable.ic_control_next
            ))
            functions.add(FunctionData(
                functionCode =9,
                title = context.getString(R.string.tab_function_volume_up),
                iconResId = R.drawable.ic_control_volume_up
            ))
            functions.add(FunctionData(
                functionCode =10,
                title = context.getString(R.string.tab_function_volume_down),
                iconResId = R.drawable.ic_control_volume_down
            ))

            // Only pid "16" gets code 14 under the be_aware title. The next check adds the same
            // code with a different title, and the two pid sets don't overlap, so code 14 is added
            // at most once.
            if(currentPid == "16"){
                functions.add(FunctionData(
                    functionCode =14,
                    title = context.getString(R.string.be_aware),
                    iconResId = R.drawable.ic_control_noisecontrol
                ))
            }

            if(currentPid == "25" || currentPid == "64" || currentPid == "32" || currentPid == "70" || currentPid == "49" || currentPid == "57" || currentPid == "66"){
                functions.add(FunctionData(
                    functionCode =14,
                    title = context.getString(R.string.noise_cancelling),
                    iconResId = R.drawable.ic_control_noisecontrol
                ))
            }



            functions.add(FunctionData(
                functionCode =13,
                title = context.getString(R.string.tab_function_google_or_siri),
                iconResId = R.drawable.ic_control_assistant
            ))


        // Code 0 is added for every pid and always comes last.
        functions.add(FunctionData(
            functionCode =0,
            title = context.getString(R.string.tab_function_none),
            iconResId = R.drawable.ic_control_none
        ))


        return functions
    }

    /**
     * Rebuilds the whole list through getFunctionList, so the result depends on the current pid;
     * code 14 gives null unless setPid chose a pid that adds it.
     */
    fun findFunctionByCode(functionCode: Int): FunctionData? {
        return getFunctionList().find { it.functionCode == functionCode }
    }

    /**
     * Returns a new map on each call, keyed by a two-number KeyPair, with the default function
     * code as the value; any pid not listed here gets an empty map.
     */
    private fun getKeyMap(pid: String) : HashMap<KeyPair, Int> {
        when (pid) {
            "9" ->  {
                return HashMap<KeyPair, Int>().apply {
                    //PLAYPAUSE
                    put(KeyPair(1, 1), 5)
                    put(KeyPair(1, 2), 5)
                    //NEXT
                    put(KeyPair(2, 1), 4)
                    put(KeyPair(2, 2), 4)
                    //LAST
                    put(KeyPair(3, 1), 3)
                    put(KeyPair(3, 2), 3)
                    //VOLUME- / VOLUME+
                    put(KeyPair(4, 1), 10)
                    put(KeyPair(4, 2), 9)
                }
            }
            "16","49","57","25","64","66" -> {
                // These six pids share one layout, the same as pid "9" except that both entries of
                // the fourth key map to code 14 instead of to volume.
                return HashMap<KeyPair, Int>().apply {
                    //PLAYPAUSE
                    put(KeyPair(1, 1), 5)
                    put(KeyPair(1, 2), 5)
                    //NEXT
                    put(KeyPair(2, 1), 4)
                    put(KeyPair(2, 2), 4)
                    //LAST
                    put(KeyPair(3, 1), 3)
                    put(KeyPair(3, 2), 3)
                    //ANC
                    put(KeyPair(4, 1), 14)
                    put(KeyPair(4, 2), 14)
                }
            }
            "70","32","65" -> {
                // This group uses keys 5 to 8, each with a single entry whose second number is 5,
                // so a lookup with any other pair finds nothing.
                return HashMap<KeyPair, Int>().apply {
                    //VOLUME+
                    put(KeyPair(5, 5), 9)
                    //VOLUME-
                    put(KeyPair(6, 5), 10)
                    //PREV
                    put(KeyPair(7, 5), 3)
                    //NEXT
                    put(KeyPair(8, 5), 4)
                }
            }
        }
        return HashMap<KeyPair, Int>()
    }

    /**
     * 检查指定按键的映射是否发生变化
     * @param currentFunctionCode 当前功能代码
     * @return true表示映射发生变化（或无默认映射），false表示未变化
     */
    fun isMappingChanged(action: Int, keyNum: Int, currentFunctionCode: Int, pid : String): Boolean {
        val keyMap = getKeyMap(pid)
        // Example for pid "9": with action 4 and keyNum 2 the lookup is KeyPair(4, 2), whose
        // default is 9, so a current code of 9 gives false and 10 gives true. A pid with no table
        // yields null here and therefore always true.
        val originalFunctionCode = keyMap[KeyPair(action, keyNum)]
        return originalFunctionCode == null || currentFunctionCode != originalFunctionCode
    }

    /**
     * Must be called before getFunctionList or findFunctionByCode for the pid-specific entries to
     * appear.
     */
    fun setPid(pid: String){
        currentPid = pid
    }
}
