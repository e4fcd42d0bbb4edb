/*
 * Declares the account calls as Retrofit suspend functions: each posts a caller-built RequestBody
 * to a fixed path and returns the server's Response wrapper, typed by what the call yields.
 */
package api

import cn.zennelia.base.http.Response
import com.evsaza.jsoul.data.UserInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Account and profile calls of the app's server (UserViewModel). */
interface ApiService {
    @POST("/js/User/signUp")
    suspend fun signUp(@Body body: RequestBody): Response<String>

    @POST("/js/User/resetPassword")
    suspend fun resetPassword(@Body body: RequestBody): Response<Any>

    @POST("/js/User/login")
    suspend fun login(@Body body: RequestBody): Response<String>

    @POST("/js/User/loginWithSms")
    suspend fun loginWithSms(@Body body: RequestBody): Response<String>

    @POST("/js/User/registerSmsCode")
    suspend fun registerSmsCode(@Body body: RequestBody): Response<String>

    @POST("/js/User/loginSmsCode")
    suspend fun loginSmsCode(@Body body: RequestBody): Response<String>

    @POST("/js/User/forgotPwdSmsCode")
    suspend fun forgotPwdSmsCode(@Body body: RequestBody): Response<String>

    /**
     * The only call here whose payload is parsed into a data class; the rest return a string or an
     * untyped payload.
     */
    @POST("/js/User/getUserInfo")
    suspend fun fetchUserInfo(@Body body: RequestBody): Response<UserInfo>

    @POST("/js/User/setUserInfo")
    suspend fun setUserInfo(@Body body: RequestBody): Response<Any>

    @POST("/js/User/uploadAvatar")
    suspend fun uploadAvatar(@Body body: RequestBody): Response<String>

    @POST("/js/User/destroyAccount")
    suspend fun destroyAccount(@Body body: RequestBody): Response<String>

    @POST("/js/User/signOut")
    suspend fun signOut(@Body body: RequestBody): Response<String>
}
