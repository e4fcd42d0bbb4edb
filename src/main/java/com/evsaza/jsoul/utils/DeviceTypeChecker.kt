/*
 * Compares device codes as strings. isMatchingCode accepts only "2" for model "1602", and "32",
 * "65" or "70" for any other model, including null. isEqual is plain equality.
 */
package com.evsaza.jsoul.utils

object DeviceTypeChecker {

    /**
     * 判断传入的编码是否与型号匹配
     */
    fun isMatchingCode(checkCode: String?, model: String?): Boolean {
        return if (model == "1602") {
            checkCode == "2"
        } else {
            when (checkCode) {
                "32",
                "65",
                "70" -> true

                else -> false
            }
        }
    }

    /**
     * 判断两个编码是否相同
     */
    fun isEqual(modelCode: String?, string: String?): Boolean {
        return modelCode == string
    }
}
