package server

import cn.zennelia.base.http.ServerConfig
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files

/**
 * The app builds its Retrofit once, at the first call, from ServerConfig.baseUrl; so every test
 * that lets the app reach the stand-in server starts it on this one free loopback port, with its
 * own data folder, and stops it when done.
 */
object TestServers {
    private val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }

    fun start(dataDir: File = Files.createTempDirectory("app-server").toFile()): AppServer =
        AppServer.start(port, dataDir).also { ServerConfig.baseUrl = it.url() }
}
