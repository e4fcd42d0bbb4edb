package com.evsaza.jsoul.platform.bluetrum.utils

object ParserUtils {
    /** Upper-case hex of the bytes, e.g. "0A FF" with spaces or "0AFF" without; "" for null. */
    fun bytesToHex(data: ByteArray?, withSpaces: Boolean): String =
        data?.joinToString(if (withSpaces) " " else "") { "%02X".format(it) } ?: ""
}
