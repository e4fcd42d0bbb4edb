package com.evsaza.jsoul.platform.bluetrum.utils

import java.io.File
import java.io.IOException

object FileUtils {
    /** The whole file; throws when it can't be read. */
    @Throws(IOException::class)
    fun readFile(path: String): ByteArray = File(path).readBytes()
}
