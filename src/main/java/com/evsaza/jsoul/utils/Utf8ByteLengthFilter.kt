package com.evsaza.jsoul.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a text within [maxBytes] bytes of UTF-8: input that would pass the limit is cut at the
 * last whole character that still fits.
 */
class Utf8ByteLengthFilter(private val maxBytes: Int) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = utf8Length(dest, 0, dstart) + utf8Length(dest, dend, dest.length)
        var room = maxBytes - kept
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            room -= utf8Length(cp)
            if (room < 0) return source.subSequence(start, i)
            i += Character.charCount(cp)
        }
        return null
    }

    private fun utf8Length(text: CharSequence, from: Int, to: Int): Int {
        var bytes = 0
        var i = from
        while (i < to) {
            val cp = Character.codePointAt(text, i)
            bytes += utf8Length(cp)
            i += Character.charCount(cp)
        }
        return bytes
    }

    private fun utf8Length(cp: Int): Int = when {
        cp < 0x80 -> 1
        cp < 0x800 -> 2
        cp < 0x10000 -> 3
        else -> 4
    }
}
