/*
 * Turns a version string into an Int by deleting every non-digit and parsing the digits that
 * remain. Both functions do the same thing: "V2.0" gives 20 and "1.10" gives 110.
 */
package com.evsaza.jsoul.widget.ota

import java.util.regex.Pattern

object VersionParser {

    /**
     * 从版本字符串中提取纯数字部分（去除所有非数字字符）
     * @param versionStr 版本字符串，可能为 null 或空
     * @return 解析出的整数，如果输入为 null 或解析失败则返回 0
     */
    fun parseVersion(versionStr: String?): Int {
        if (versionStr.isNullOrEmpty()) return 0

        // The pattern is compiled again on every call.
        val pattern = Pattern.compile("[^0-9]")
        try {
            // "abc" leaves an empty string and "12345678901" is too large for an Int; both make
            // toInt throw, and 0 is returned.
            return pattern.matcher(versionStr).replaceAll("").trim().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * 版本号解析：提取字符串中的数字并拼接成整数
     * @param versionStr 版本字符串
     * @return 解析出的整数，异常时返回0
     */
    fun parseVersionDigits(versionStr: String?): Int {
        // 1. 空安全校验：避免空指针/空字符串
        if (versionStr.isNullOrEmpty()) {
            return 0
        }

        // 2. 正则匹配非数字字符，全局替换为空（提取纯数字）
        val pattern = Pattern.compile("[^0-9]")
        // Both failure cases described for parseVersion also return 0 here.
        try {
            val matcher = pattern.matcher(versionStr)
            val numberStr = matcher.replaceAll("").trim()
            // 3. 转成整数（处理纯数字场景，如"1.2.3"→123，"V2.0"→20）
            return numberStr.toInt()
        } catch (e: Exception) {
            // 4. 捕获异常：记录日志，返回默认值
            e.printStackTrace()
        }

        return 0
    }
}
