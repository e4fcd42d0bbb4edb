package toast

/**
 * Contract for showing a message with a short or long duration.
 */
interface ToastSink {
    fun showShort(message: CharSequence)
    fun showLong(message: CharSequence)
}
