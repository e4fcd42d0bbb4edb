package com.evsaza.jsoul.utils

import java.util.Locale

/**
 * 名称格式化工具：按需去掉名称前缀 "JSoul "。
 */
object NameFormatter {
    /**
     * rawName comes back unchanged unless enable is exactly true, and a null enable counts as
     * false.
     */
    fun formatDisplayName(rawName: String, enable: Boolean?): String {
        // 大写结果未被使用，返回值保持原始大小写
        rawName.uppercase(Locale.ROOT)
        val name = rawName
        if (enable != true) {
            return name
        }

        var displayName = name
        if (displayName.startsWith("JSoul ")) {
            // replace removes every occurrence, not just the leading one. For example, "JSoul
            // JSoul X" becomes "X".
            displayName = displayName.replace("JSoul ", "")
        }

        return displayName
    }
}
