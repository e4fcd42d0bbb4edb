/*
 * A request whose payload is exactly the given byte array, sent under the supplied command byte.
 */
package com.evsaza.jsoul.platform.bluetrum

import androidx.annotation.Keep
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request

@Keep
class CommonRequest(cmd: Byte, val data: ByteArray) :
    Request(cmd) {
    override fun getPayload(): ByteArray {
        return data
    }
}
