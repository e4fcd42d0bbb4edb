/*
 * Turns the A2DP playing-state broadcast into a boolean for a single registered listener. Only the
 * playing state maps to true. Not-playing, any other state and an absent extra all map to false.
 * Broadcasts with other actions are ignored, and with no listener set the state is only logged.
 */
package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils

class MusicPlayStatusBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED") {
            val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0)
            LogUtils.i("当前手机的音乐播放状态：${state}")
            when (state) {
                //A2DP正在播放
                BluetoothA2dp.STATE_PLAYING -> {
                    listener?.onPlayingChanged(true)
                }

                //A2DP未播放
                BluetoothA2dp.STATE_NOT_PLAYING -> {
                    listener?.onPlayingChanged(false)
                }

                else -> {
                    listener?.onPlayingChanged(false)
                }
            }
        }
    }

    /**
     * Holds one listener at a time, and setting a new one replaces the previous one.
     */
    private var listener: PlayingStatusListener? = null

    interface PlayingStatusListener {
        fun onPlayingChanged(playing: Boolean)
    }

    fun setOnPlayingStatusListener(onPlayingStatusListener: PlayingStatusListener) {
        listener = onPlayingStatusListener
    }

}
