package cn.zennelia.base.http

/**
 * A failed request: the server's message and code, or one of the local codes that
 * BaseViewModel maps other errors to (-100, -10, an HTTP status).
 */
class ApiException(val errorMessage: String, val errorCode: Int) : Exception(errorMessage)
