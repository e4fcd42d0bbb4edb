package devicetype

import com.evsaza.jsoul.constants.DevicePid

/**
 * Picks the SDK that drives a device from its product and vendor ids: 1 = Jieli, 7 = Bluetrum,
 * 0 = not supported. Bluetrum devices carry vendor id 1602; Jieli ones are told by product id alone.
 */
object DeviceTypeResolver {
    private const val JIELI = 1
    private const val BLUETRUM = 7
    private const val UNSUPPORTED = 0

    private const val BLUETRUM_VID = "1602"

    private val bluetrumPids = setOf(DevicePid.BT_JSOUL_MATE_LOVE_520A)

    private val jieliPids = setOf(
        DevicePid.JL_OBUDS, DevicePid.JL_AIRBUDS, DevicePid.JL_JSOUL_MATE_AIR,
        DevicePid.JL_JSOUL_MATE_AIR_SE, DevicePid.JL_JSOUL_MATE_SPORT_PRO,
        DevicePid.JL_JSOUL_MATE_CLIP_PRO, DevicePid.JL_JSOUL_MATE_FREECLIP,
        DevicePid.JL_JSOUL_MATE_PRO, DevicePid.JL_JSOUL_MATE_TUNE_520A,
        DevicePid.JL_JSOUL_MATE_PRO_WAGA
    )

    @JvmStatic
    val instance: DeviceTypeResolver
        get() = this

    @JvmStatic
    fun getPlatform(pid: String?, vid: String?): Int = when {
        vid == BLUETRUM_VID -> if (pid in bluetrumPids) BLUETRUM else UNSUPPORTED
        pid in jieliPids -> JIELI
        else -> UNSUPPORTED
    }

    @JvmStatic
    fun resolve(pid: String?, vid: String?): Int = getPlatform(pid, vid)

    @JvmStatic
    fun resolveType(pid: String?, vid: String?): Int = getPlatform(pid, vid)

    @JvmStatic
    fun getDeviceType(pid: String?, vid: String?): Int = getPlatform(pid, vid)

    @JvmStatic
    fun compareIds(pid: String?, vid: String?): Int = getPlatform(pid, vid)
}
