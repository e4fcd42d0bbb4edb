package com.evsaza.jsoul.utils

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128 加密工具
 */
object AesEncryptor {

    /**
     * 用给定 key 加密 content（ECB + PKCS5Padding）
     * @param content   明文
     * @param key       16 字节 AES Key
     * @return          Base64 编码的密文
     */
    fun encrypt(content: String, key: String): String {
        val keyBytes = key.toByteArray(StandardCharsets.UTF_8)
        require(keyBytes.size == 16) {
            "AES-128 key 必须是16字节，当前=${keyBytes.size}"
        }
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encrypted = cipher.doFinal(content.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }
}
