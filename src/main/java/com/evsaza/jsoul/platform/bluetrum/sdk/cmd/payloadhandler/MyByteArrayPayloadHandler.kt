/*
 * Hands PayloadHandler callers the stored payload array itself as the ByteArray result.
 */
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler

/**
 * [PayloadHandler] 的实现类，类型参数为 [ByteArray]，
 * 直接返回接收到的原始字节数组，不做任何处理。
 */
class MyByteArrayPayloadHandler(data: ByteArray) : PayloadHandler<ByteArray>(data) {
    override fun call(): ByteArray {
        return payload
    }
}
