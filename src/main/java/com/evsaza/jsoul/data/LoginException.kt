/*
 * Exception that carries only a private isLogin flag, with no message.
 */
package com.evsaza.jsoul.data

import androidx.annotation.Keep

@Keep
class LoginException(private val isLogin: Boolean) : Exception()
