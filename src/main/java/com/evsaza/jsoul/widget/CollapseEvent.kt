/*
 * EventBus message naming the view class that just expanded.
 */
package com.evsaza.jsoul.widget

import androidx.annotation.Keep

@Keep
data class CollapseEvent(var viewName: String, var collapse: Boolean)
