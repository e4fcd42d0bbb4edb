/*
 * Throttles clicks on views: a handler runs only when the delay has passed since the last accepted
 * click, and one top-level timestamp is shared by every throttled view.
 */
package cn.zennelia.base.common

import android.view.View

internal var lastClickTime = 0L

fun View.setNoRepeatClick(delay: Long = 300, onClick: (View) -> Unit) {
    setOnClickListener {
        val current = System.currentTimeMillis()
        val lastTime = lastClickTime
        // With delay 300, after a click accepted at 1000 ms, a click on any view at 1200 is
        // dropped and one at 1300 passes; 0 means no click has been accepted yet.
        if (lastTime != 0L && current - lastTime < delay) return@setOnClickListener
        lastClickTime = current
        onClick.invoke(it)
    }
}

fun setNoRepeatClick(
    views: Array<View>,
    delay: Long,
    onClick: (View) -> Unit
) {
    views.forEach {
        it.setNoRepeatClick(delay) { view ->
            onClick.invoke(view)
        }
    }
}

/**
 * Vararg form of [setNoRepeatClick] for several views sharing one handler and one interval.
 */
fun setNoRepeatClickAll(vararg views: View, interval: Long = 300, onClick: (View) -> Unit) {
    setNoRepeatClick(arrayOf(*views), interval, onClick)
}
