/*
 * AppCompatTextView subclass that adds no behaviour of its own.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FreqTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {

}
