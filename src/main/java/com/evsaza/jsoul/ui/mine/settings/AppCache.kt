package com.evsaza.jsoul.ui.mine.settings

import android.content.Context
import android.text.format.Formatter
import java.io.File

/** Size of the app's internal and external cache directories, as shown text such as "1.20 MB". */
fun getCacheSize(context: Context): String {
    val bytes = cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
    return Formatter.formatFileSize(context, bytes)
}

/** Deletes everything inside the cache directories; the directories themselves stay. */
fun clearCache(context: Context) {
    cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}

private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
