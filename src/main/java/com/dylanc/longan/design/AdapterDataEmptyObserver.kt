/*
 * Reports whether an adapter holds no items each time it signals a full change, an insertion or a
 * removal, by re-reading the adapter's item count and passing the result to checkEmpty.
 */
package com.dylanc.longan.design

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 的数据观察者
 *
 * 用于监听 RecyclerView 的数据变化，并把数据是否为空回调给 checkEmpty
 */
class AdapterDataEmptyObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val checkEmpty: (Boolean) -> Unit
) : RecyclerView.AdapterDataObserver() {

    /**
     * Read on demand rather than stored, so it always matches the adapter's current count.
     */
    val isEmpty: Boolean
        get() = adapter.itemCount == 0

    override fun onChanged() = checkEmpty(isEmpty)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkEmpty(isEmpty)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkEmpty(isEmpty)
}
