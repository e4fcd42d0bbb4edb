package com.evsaza.jsoul.widget.numberpicker

import android.content.Context
import android.util.AttributeSet

/**
 * The app's wheel picker: the served ShawnLin013 number picker, with the app's own [Formatter]
 * name for the value formatters it is given.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.shawnlin.numberpicker.NumberPicker(context, attrs, defStyleAttr) {

    /** Turns a picker value into the text shown for it. */
    interface Formatter : com.shawnlin.numberpicker.NumberPicker.Formatter {
        override fun format(value: Int): String
    }
}
