/*
 * A single shared instance keeps the user record as JSON in a SharedPreferences file whose name
 * includes the current account's userId. The file name is worked out again on every call, so a
 * change in AccountSession changes which record is read or written.
 */
package com.evsaza.jsoul.utils

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.evsaza.jsoul.data.UserInfo
import common.AccountSession
import common.SessionCleaner

/**
 * 用户信息存储，保存在本地 SharedPreferences 中。
 */
class UserInfoStore private constructor() {

    private object Holder {
        val INSTANCE = UserInfoStore()
    }

    companion object {
        @JvmStatic
        val instance: UserInfoStore = Holder.INSTANCE
    }

    /** 用户 id，没有用户信息时返回空字符串 */
    fun getUserId(): String {
        return if (getUserInfo() != null) {
            getUserInfo()!!.userId
        } else ""
    }



    /** 用户信息 */
    fun getUserInfo(): UserInfo? {
        val prefs = SPUtils.getInstance("userinfo_${AccountSession.current().userId()}")
        val json = prefs.getString("userinfo")
        // Missing, empty or unparsable JSON all give null.
        return if (!json.isNullOrEmpty()) {
            try {
                Gson().fromJson(json, UserInfo::class.java)
            } catch (_: Exception) {
                null
            }
        } else null
    }

    fun saveUserInfo(info: UserInfo?) {
        // A null info is ignored, and any stored record stays in place.
        info?.let {
            val prefs = SPUtils.getInstance("userinfo_${AccountSession.current().userId()}")
            prefs.put("userinfo", Gson().toJson(it))
        }
    }

    fun clearUserInfo() {
        // Clearing is handed to SessionCleaner. This class does not remove the userinfo key
        // itself.
        SessionCleaner.clear()
    }
}
