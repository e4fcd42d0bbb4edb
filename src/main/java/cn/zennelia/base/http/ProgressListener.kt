package cn.zennelia.base.http

/**
 * Upload progress of a [ProgressRequestBody]: the body's total length and the bytes written so
 * far. Called on the thread that writes the request, not on the main thread.
 */
fun interface ProgressListener {
    fun onProgress(total: Long, written: Long)
}
