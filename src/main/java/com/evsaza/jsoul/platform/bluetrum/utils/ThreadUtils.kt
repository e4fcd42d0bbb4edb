package com.evsaza.jsoul.platform.bluetrum.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    private val background: ExecutorService = Executors.newCachedThreadPool { Thread(it, "Bluetrum background") }

    /** Runs the task on a background thread, for blocking work such as opening a link. */
    fun postOnBackgroundThread(task: Runnable) {
        background.execute(task)
    }
}
