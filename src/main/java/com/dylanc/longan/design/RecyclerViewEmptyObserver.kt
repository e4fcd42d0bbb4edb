/*
 * Ties an AdapterDataEmptyObserver to a lifecycle: on ON_CREATE it registers one with the
 * RecyclerView's current adapter, and on ON_DESTROY it unregisters it again.
 */
package com.dylanc.longan.design

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 的空观察者
 */
class RecyclerViewEmptyObserver(
    val recyclerView: RecyclerView,
    val checkEmpty: (Boolean) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Non-null only while registered; this keeps onCreate from adding a second observer.
     */
    private var observer: RecyclerView.AdapterDataObserver? = null

    override fun onCreate(owner: LifecycleOwner) {
        if (observer == null) {
            // The adapter must be set before the owner reaches ON_CREATE; otherwise error throws
            // IllegalStateException.
            val adapter = recyclerView.adapter ?: error("RecyclerView needs to set up the adapter before setting up an empty view.")
            observer = AdapterDataEmptyObserver(adapter, checkEmpty).also {
                adapter.registerAdapterDataObserver(it)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        observer?.let {
            recyclerView.adapter?.unregisterAdapterDataObserver(it)
            // Clearing the field lets a later onCreate register afresh.
            observer = null
        }
    }
}
