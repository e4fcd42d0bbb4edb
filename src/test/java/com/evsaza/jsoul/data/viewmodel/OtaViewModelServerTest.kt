/*
 * Checks the Jieli firmware lookup end to end. A temporary data folder holds an ota.txt catalogue
 * of three builds and one firmware file, and TestServers serves it. OtaViewModel.getOTA4JIELI then
 * asks for vid 0x05D6, pid 0x0019, uid 0x0001. The offer arrives through otaVersionLiveData, so
 * the test idles the main looper until it is set. It then downloads the offered path with a plain
 * OkHttp client, and the server is stopped in finally whatever the outcome.
 */
package com.evsaza.jsoul.data.viewmodel

import android.os.Looper
import cn.zennelia.base.BaseApplication
import com.evsaza.jsoul.data.OtaVersion
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestServers
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The firmware check through OtaViewModel and the app's Retrofit client, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OtaViewModelServerTest {

    @Test
    fun firmwareCheckGetsTheNewestBuildForTheDeviceIdsAndItsFileDownloads() {
        val data = Files.createTempDirectory("app-server").toFile()
        File(data, "files/firmware").mkdirs()
        // Only fw7.ufw exists on disk, so the download check passes only if the offer points at
        // build 1.0.0.7.
        File(data, "files/firmware/fw7.ufw").writeText("firmware 1.0.0.7")
        File(data, "ota.txt").writeText(
            "id=1&pId=0x0019&vId=0x05D6&uId=0x0001&language=&type=1&version=1.0.0.6&upExplain=Fixes&file=fw6.ufw\n" +
                "id=2&pId=0x0019&vId=0x05D6&uId=0x0001&language=en&type=1&version=1.0.0.7&upExplain=Newer&file=fw7.ufw\n" +
                "id=3&pId=0x0020&vId=0x05D6&uId=0x0001&language=&type=1&version=1.0.0.8&upExplain=Other&file=fw8.ufw\n"
        )
        val server = TestServers.start(data)
        try {
            val model = OtaViewModel()
            var offered: OtaVersion? = null
            model.otaVersionLiveData.observeForever { offered = it }
            model.getOTA4JIELI("0x05D6", "0x0019", "0x0001", "EN", null)
            val end = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            while (offered == null) {
                assertTrue("no firmware offered", System.nanoTime() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            assertEquals("1.0.0.7", offered!!.version)
            assertEquals("Newer", offered!!.upExplain)
            val file = OkHttpClient().newCall(Request.Builder().url(offered!!.path!!).build()).execute().use { it.body!!.string() }
            assertEquals("firmware 1.0.0.7", file)
        } finally {
            server.stop()
        }
    }
}
