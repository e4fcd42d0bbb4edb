/*
 * Wraps a request body to report upload progress. writeTo sends the delegate's bytes through a
 * forwarding sink. For each chunk, that sink adds the size to a running total, then passes the
 * content length and the total to the listener before forwarding the chunk.
 */
package cn.zennelia.base.http

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
    requestBody: RequestBody,
    private var listener: ProgressListener?
) : RequestBody() {

    private val delegate: RequestBody = requestBody

    private var writeCount = 0

    private var bytesWritten = 0

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    /**
     * Marked one-shot so OkHttp does not write the body again on retries or redirects.
     */
    override fun isOneShot(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        writeCount++
        val contentLength = contentLength()
        // Resetting the total makes a second write count again from zero.
        bytesWritten = 0
        val progressSink: ForwardingSink = ProgressSink(sink, this, contentLength)
        val bufferedSink = progressSink.buffer()
        delegate.writeTo(bufferedSink)
        // Flushing the buffered wrapper pushes its last bytes through ProgressSink, so the final
        // progress callback happens here.
        bufferedSink.flush()
        progressSink.flush()
        sink.flush()
    }

    private class ProgressSink(
        delegate: BufferedSink,
        private val progressBody: ProgressRequestBody,
        private val contentLength: Long
    ) :
        ForwardingSink(delegate) {
        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            progressBody.apply {
                // For content length 10000 written in chunks of 8192 and 1808, the listener gets
                // 8192 and then 10000.
                bytesWritten += byteCount.toInt()
                listener?.onProgress(contentLength, bytesWritten.toLong())
            }
            super.write(source, byteCount)
        }
    }
}
