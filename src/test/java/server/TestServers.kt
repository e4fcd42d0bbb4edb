package server

import cn.zennelia.base.http.RetrofitManager
import cn.zennelia.base.http.ServerConfig
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app builds its Retrofit once, at the first call, from ServerConfig.baseUrl; so every test
 * that lets the app reach the stand-in server starts it on this one free loopback port, with its
 * own data folder, and stops it when done. The connections the app keeps open to the server before
 * are gone with it, so the app's pool lets them go (a phone's would find them closed).
 */
object TestServers {
    private val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }

    fun start(dataDir: File = Files.createTempDirectory("app-server").toFile()): AppServer =
        AppServer.start(port, dataDir).also {
            ServerConfig.baseUrl = it.url()
            val retrofit = RetrofitManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            ((retrofit.get(null) as Retrofit).callFactory() as OkHttpClient).connectionPool.evictAll()
        }
}
