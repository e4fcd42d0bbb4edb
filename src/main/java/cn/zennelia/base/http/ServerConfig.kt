package cn.zennelia.base.http

/**
 * Address of the app's server: Retrofit's base URL, OtaViewModel.baseUrl and the /Authorize/ page
 * links. Defaults to this machine, where the stand-in server (stubs/server/AppServer) listens;
 * `-Dapp.server.url=...` or setting [baseUrl] before the first call points it elsewhere.
 */
object ServerConfig {
    @JvmStatic
    var baseUrl: String = System.getProperty("app.server.url") ?: "http://127.0.0.1:10005"
}
