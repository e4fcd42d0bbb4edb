/*
 * Fans out device events to registered listeners on the main thread. As a BluetrumEventListener
 * itself, it receives each event through its overrides and wraps the listener call in a
 * ListenerAction. dispatch hands that action to a CallbackDispatcher, which calls every registered
 * listener in registration order. Calls made on the main thread are delivered before dispatch
 * returns; calls from other threads are posted to a main-looper Handler. release clears both the
 * listeners and any queued deliveries.
 */
package com.evsaza.jsoul.platform.bluetrum.callbacks

import android.os.Handler
import android.os.Looper

open class BluetrumCallbackManager :
    BluetrumEventListener() {
    val listeners: MutableList<BluetrumEventListener> = java.util.ArrayList<BluetrumEventListener>()
    val handler: Handler = Handler(Looper.getMainLooper())

    // Runs the action on the main thread, directly if already there
    fun dispatch(action: ListenerAction?) {
        if (action != null) {
            val runnable =
                CallbackDispatcher(
                    listeners,
                    action
                )
            // Comparing thread ids chooses between synchronous delivery and a post; posted
            // deliveries run later, in post order.
            if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
                runnable.run()
            } else {
                handler.post(runnable)
            }
        }
    }

    /**
     * Returns false only for null; an already registered listener is not added twice and still
     * yields true.
     */
    fun addCallback(listener: BluetrumEventListener?): Boolean {
        return if (listener == null) false else listeners.contains(listener) || listeners.add(
            listener
        )
    }


    class CallbackDispatcher(
        val listeners: List<BluetrumEventListener>,
        val action: ListenerAction?
    ) : Runnable {
        override fun run() {
            if (action != null && listeners != null && !listeners.isEmpty()) {
                // Iterating a copy taken at run time lets a listener add or remove callbacks
                // during delivery without a ConcurrentModificationException.
                val listenersCopy = ArrayList<BluetrumEventListener?>(listeners)
                for (l in listenersCopy) {
                    action.onHandle(l)
                }
            }
        }
    }

    fun release() {
        listeners.clear() //清空列表
        // Passing null removes every pending posted delivery, so events queued before release are
        // dropped.
        handler.removeCallbacksAndMessages(null) // 清空消息
    }

    interface ListenerAction {
        fun onHandle(listener: BluetrumEventListener?)
    }


    override fun onUpdateFirmwareVersion(mac: String?, version: String) {
        dispatch(object : ListenerAction {
            override fun onHandle(listener: BluetrumEventListener?) {
                if (listener != null) {
                    listener.onUpdateFirmwareVersion(mac, version)
                }
            }
        })
    }

    fun removeCallback(listener: BluetrumEventListener?) {
        if (listener == null) return
        if (listeners.isEmpty()) return
        // Removes the first entry equal to the listener; an unregistered listener leaves the list
        // unchanged.
        listeners.remove(listener)
    }

    override fun onDisconnected(mac: String) {
        dispatch(object : ListenerAction {
            override fun onHandle(listener: BluetrumEventListener?) {
                if (listener != null) {
                    listener.onDisconnected(mac)
                }
            }
        })
    }

    /**
     * Values are forwarded in the same positions; the parameter names differ from
     * BaseBluetrumEventListener, but the order matches.
     */
    override fun onBatteryChanged(
        address: String?,
        leftLevel: Int,
        rightLevel: Int,
        boxLevel: Int?
    ) {
        dispatch(object : ListenerAction {
            override fun onHandle(listener: BluetrumEventListener?) {
                if (listener != null) {
                    listener.onBatteryChanged(address, leftLevel, rightLevel, boxLevel)
                }
            }
        })
    }
}
