package com.evsaza.jsoul.platform.bluetrum.models

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.platform.bluetrum.ABDevice
import com.evsaza.jsoul.platform.bluetrum.DeviceBeacon
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * Bluetrum earbuds over an SPP (RFCOMM) link to their classic address. connect() blocks until the
 * link is up, so it runs off the main thread. Packets go out in order on one writer thread, each
 * followed by a pause of sppSendInterval ms; received bytes go to the data delegate as they arrive.
 * Link changes are reported on the main thread, the disconnect once.
 */
@SuppressLint("MissingPermission")
class ABEarbuds(beacon: DeviceBeacon) :
    ABDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(beacon.btAddress)) {
    @Volatile
    var sppSendInterval = 0

    private val main = Handler(Looper.getMainLooper())
    private var socket: BluetoothSocket? = null
    private var output: OutputStream? = null
    private var writer: ExecutorService? = null
    @Volatile
    private var linkUp = false

    override fun connect() {
        val link = try {
            device.createRfcommSocketToServiceRecord(SPP).apply { connect() }
        } catch (e: IOException) {
            LogUtils.e("SPP connect failed: ${e.message}")
            main.post { stateCallback?.onDisconnected() }
            return
        }
        synchronized(this) {
            socket = link
            output = link.outputStream
            writer = Executors.newSingleThreadExecutor { Thread(it, "Bluetrum SPP write") }
            linkUp = true
        }
        thread(name = "Bluetrum SPP read", isDaemon = true) { read(link) }
        main.post { stateCallback?.onConnected(device) }
    }

    private fun read(link: BluetoothSocket) {
        val buffer = ByteArray(1024)
        try {
            val input = link.inputStream
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                if (n > 0) dataCallback?.onReceiveData(buffer.copyOf(n))
            }
        } catch (e: IOException) {
            LogUtils.i("SPP link closed: ${e.message}")
        }
        release()
        main.post { stateCallback?.onDisconnected() }
    }

    @Synchronized
    override fun sendRequestData(data: ByteArray) {
        val out = output ?: return
        writer?.execute {
            try {
                out.write(data)
                out.flush()
                dataCallback?.onWriteData(data)
                if (sppSendInterval > 0) Thread.sleep(sppSendInterval.toLong())
            } catch (e: IOException) {
                LogUtils.e("SPP write failed: ${e.message}")
            }
        }
    }

    /** Closes the link; the reader then reports the disconnect. */
    @Synchronized
    override fun release() {
        if (!linkUp) return
        linkUp = false
        val out = output
        val link = socket
        output = null
        socket = null
        writer?.execute {
            try {
                out?.close()
                link?.close()
            } catch (ignore: IOException) {
            }
        }
        writer?.shutdown()
        writer = null
    }

    companion object {
        /** The serial port profile's service id. */
        private val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
