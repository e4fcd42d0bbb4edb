/*
 * Runs the app's account flows as coroutine jobs started through launchWithGlobalLoading: sign-up,
 * password and SMS login, SMS code requests, password reset, profile read and update, avatar
 * upload, account removal and sign-out. Each method builds a form or multipart body, calls the
 * matching ApiService endpoint from RetrofitManager, and unwraps the reply with data() or
 * message(). Its success callback then posts the outcome to one UnPeekLiveData field for the UI.
 * Session state is shared through SessionCleaner (token), AccountSession (account) and
 * UserInfoStore (cached profile); setUserInfo and uploadAvatar take the user id from that cache,
 * which getUserInfo fills. The three SMS code requests send a token made from the current epoch
 * seconds and the account, e.g. 1000 seconds and account 555 give "1000_555", encrypted with
 * AesEncryptor.
 */
package com.evsaza.jsoul.data.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import api.ApiService
import cn.zennelia.base.base.BaseViewModel
import cn.zennelia.base.base.GlobalLoadingViewModel
import cn.zennelia.base.http.ProgressRequestBody
import cn.zennelia.base.http.RetrofitManager
import com.blankj.utilcode.util.ActivityUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.evsaza.jsoul.data.UserInfo
import com.evsaza.jsoul.utils.AesEncryptor
import com.evsaza.jsoul.utils.UserInfoStore
import common.AccountSession
import common.FormBuilder
import common.SessionCleaner
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Every public method passes its optional GlobalLoadingViewModel straight to
 * BaseViewModel.launchWithGlobalLoading, and callers read outcomes from the fields below rather
 * than from the request block.
 */
class UserViewModel : BaseViewModel() {
    /**
     * Receives the token from login or loginSMS; both save the token and the account inside the
     * request block, so the session is already stored when this is posted.
     */
    val loginResult = UnPeekLiveData<Any>()
    /**
     * Set to whatever the register SMS code request returns through data(), unlike
     * forgotPwdSmsCode, which gets an empty string.
     */
    val registerSmsCode = UnPeekLiveData<String>()
    /**
     * Gets the possibly null data() of the login SMS code request.
     */
    val loginSmsCode = UnPeekLiveData<String?>()
    /**
     * Posted only after SessionCleaner.clear() has run, so an observer sees the session already
     * cleared.
     */
    val destroyAccountResult = UnPeekLiveData<String?>()
    /**
     * Always set to an empty string on success, because the reply is ignored; the value only
     * signals that the code was sent.
     */
    val forgotPwdSmsCode = UnPeekLiveData<String>()
    /**
     * Also a plain signal: success posts an empty string whatever resetPassword returns.
     */
    val resetPasswordResult = UnPeekLiveData<String>()
    /**
     * Receives the token from signUp; the token is saved during the request, but the account
     * reaches AccountSession only in the success callback, just before this is posted.
     */
    val signUpResult = UnPeekLiveData<String?>()
    /**
     * Carries the profile from getUserInfo, which has already been written to UserInfoStore, where
     * setUserInfo and uploadAvatar later read the user id.
     */
    val userInfo = UnPeekLiveData<UserInfo>()
    /**
     * Holds the server message() of the profile update rather than its data().
     */
    val setUserInfoResult = UnPeekLiveData<String?>()
    /**
     * Receives the message() string of the avatar upload reply.
     */
    val avatarUrl = UnPeekLiveData<String?>()
    /**
     * Gets an empty string whether sign-out succeeds or fails, so an observer cannot tell the two
     * apart.
     */
    val signOutResult = UnPeekLiveData<String?>()
    /**
     * The ProgressRequestBody callback's (total, progress) pair is swapped into
     * UploadProgress(current = progress, total) and posted via the top activity's runOnUiThread;
     * e.g. a callback of (2048, 512) posts current 512 of total 2048.
     */
    val uploadProgress = UnPeekLiveData<UploadProgress>()

    /**
     * 注册
     *
     * @param phoneCode 手机区号
     * @param account 账号
     * @param password 用户密码
     * @param smsCode 验证码
     */
    fun signUp(
        phoneCode: String, account: String, password: String, smsCode: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(
        model,
        block = {
            val form = FormBuilder()
                .add("phoneCode", phoneCode)
                .add("phone", account)
                .add("passWord", password)
                .add("idfyCode", smsCode)
                .build()
            val result = RetrofitManager.create<ApiService>().signUp(form!!).data()
            SessionCleaner.saveToken(result)
            result
        },
        success = {
            AccountSession.getInstance().saveAccount(account)
            signUpResult.value = it
        }
    )

    /**
     * 密码找回
     *
     * @param phoneCode 手机区号
     * @param account 手机号
     * @param password 用户密码
     * @param smsCode 验证码
     */
    fun resetPassword(
        phoneCode: String, account: String, password: String, smsCode: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(model, block = {
        val form = FormBuilder()
            .add("phoneCode", phoneCode)
            .add("phone", account)
            .add("passWord", password)
            .add("idfyCode", smsCode)
            .build()
        RetrofitManager.create<ApiService>().resetPassword(form!!).data()
    }, success = { resetPasswordResult.value = "" })

    /**
     * 账号登录
     *
     * @param phoneCode 手机区号
     * @param account 邮箱或手机号
     * @param password 用户密码
     */
    fun login(
        phoneCode: String,
        account: String,
        password: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(
        model,
        block = {
            val form = FormBuilder()
                .add("phoneCode", phoneCode)
                .add("loginName", account)
                .add("passWord", password)
                .build()
            val token: String? = RetrofitManager.create<ApiService>().login(form!!).data()
            SessionCleaner.saveToken(token)
            AccountSession.getInstance().saveAccount(account)
            token
        },
        success = { loginResult.value = it }
    )

    /**
     * 短信登录
     *
     * @param phoneCode 手机区号
     * @param account 手机号
     * @param smsCode 验证码
     */
    fun loginSMS(
        phoneCode: String, account: String,
        smsCode: String, model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(
        model,
        block = {
            val form = FormBuilder()
                .add("phoneCode", phoneCode)
                .add("phone", account)
                .add("loginName", account)
                .add("idfyCode", smsCode)
                .build()
            val result = RetrofitManager.create<ApiService>().loginWithSms(form!!).data()
            SessionCleaner.saveToken(result)
            AccountSession.getInstance().saveAccount(account)
            result
        },
        success = { loginResult.value = it }
    )

    /**
     * 发送验证码
     *
     * @param phoneCode 手机区号
     * @param account 手机号
     */
    fun getRegisterSmsCode(
        phoneCode: String, account: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(
        model,
        block = {
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            val input = "${currentTimeSeconds}_${account}"
            val token = AesEncryptor.encrypt(input, "REPLACE_WITH_KEY")
            val form = FormBuilder()
                .add("phoneCode", phoneCode)
                .add("phone", account)
                .add("token", token)
                .build()
            RetrofitManager.create<ApiService>().registerSmsCode(form!!).data()
        },
        success = { registerSmsCode.value = it }
    )

    /**
     * 发送登录验证码
     *
     * @param phoneCode 手机区号
     * @param account 手机号
     */
    fun getLoginSmsCode(
        phoneCode: String, account: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(model, block = {
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        val input = "${currentTimeSeconds}_${account}"
        val token = AesEncryptor.encrypt(input, "REPLACE_WITH_KEY")
        val form: RequestBody? =
            FormBuilder().add("phoneCode", phoneCode).add("phone", account).add("token", token)
                .build()
        RetrofitManager.create<ApiService>().loginSmsCode(form!!).data()
    }, success = { loginSmsCode.value = it })

    /**
     * 发送忘记密码验证码
     *
     * @param phoneCode 手机区号
     * @param account 手机号
     */
    fun getForgotPwdSmsCode(
        phoneCode: String, account: String,
        model: GlobalLoadingViewModel?
    ) = launchWithGlobalLoading(
        model,
        block = {
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            val input = "${currentTimeSeconds}_${account}"
            val token = AesEncryptor.encrypt(input, "REPLACE_WITH_KEY")
            val form = FormBuilder()
                .add("phoneCode", phoneCode)
                .add("phone", account)
                .add("token", token)
                .build()
            RetrofitManager.create<ApiService>().forgotPwdSmsCode(form!!).data()
        },
        success = {
            forgotPwdSmsCode.value = ""
        }
    )

    /**
     * 获取用户信息
     *
     * @param account 手机号
     */
    fun getUserInfo(account: String, model: GlobalLoadingViewModel? = null) = launchWithGlobalLoading(
        model,
        block = {
            val form = FormBuilder().add("phone", account).build()
            val info = RetrofitManager.create<ApiService>().fetchUserInfo(form!!).data()
            UserInfoStore.instance.saveUserInfo(info)
            info
        },
        success = { userInfo.value = it }
    )

    /**
     * 注销账号
     *
     * @param account 登录手机号码
     */
    fun destroyAccount(
        account: String,
        model: GlobalLoadingViewModel? = null
    ) = launchWithGlobalLoading(
        model,
        block = {
            val form = FormBuilder().add("loginName", account).build()
            RetrofitManager.create<ApiService>().destroyAccount(form!!).data()
        },
        success = {
            SessionCleaner.clear()
            destroyAccountResult.value = it
        }
    )

    /**
     * 修改用户信息
     */
    fun setUserInfo(
        nickName: String? = null, gender: Int? = null,
        model: GlobalLoadingViewModel? = null
    ) = launchWithGlobalLoading(
        model,
        block = {
            val userInfo = UserInfoStore.instance.getUserInfo()
            val form = FormBuilder()
                .add("userId", userInfo?.userId)
                .add("name", nickName)
                .add("gender", gender).build()
            RetrofitManager.create<ApiService>().setUserInfo(form!!).message()
        },
        success = { setUserInfoResult.value = it }
    )

    /**
     * 上传头像
     *
     * @param file 图片
     */
    fun uploadAvatar(file: File, model: GlobalLoadingViewModel? = null) =
        launchWithGlobalLoading(
            model,
            block = {
                val builder: MultipartBody.Builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                builder.addFormDataPart("userId", UserInfoStore.instance.getUserId())
                    .addFormDataPart(
                        "userImg", file.name,
                        file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )

                val multipartBody: MultipartBody = builder.build()
                // progress callbacks arrive off the main thread
                val requestBody: RequestBody = ProgressRequestBody(multipartBody) { total, progress ->
                    ActivityUtils.getTopActivity()
                        .runOnUiThread { uploadProgress.value = UploadProgress(progress, total) }
                }
                RetrofitManager.create<ApiService>().uploadAvatar(requestBody).message()
            },
            success = { avatarUrl.value = it }
        )

    /**
     * Sends the token held by SessionCleaner to the sign-out endpoint; errorBlock posts the same
     * empty string as success, so a failed request still ends the flow for the UI, and unlike
     * destroyAccount nothing here clears SessionCleaner.
     */
    fun signOut(model: GlobalLoadingViewModel?) = launchWithGlobalLoading(
        model, block = {
            val form = FormBuilder().add("token", SessionCleaner.getToken()).build()
            RetrofitManager.create<ApiService>().signOut(form!!).data()
        },
        success = { signOutResult.value = "" },
        errorBlock = { signOutResult.value = "" }
    )

    @Keep
    data class UploadProgress(var current: Long = 0L, var total: Long) :
        Parcelable {
        // Zero, since the parcel carries only two longs and no file descriptors.
        override fun describeContents() = 0

        // Writes current first, then total; createFromParcel must read them back in this same
        // order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(current)
            parcel.writeLong(total)
        }

        // Named CREATOR so Kotlin emits the static CREATOR field that Android looks up when
        // rebuilding this class from a Parcel.
        companion object CREATOR : Parcelable.Creator<UploadProgress> {
            /**
             * Kotlin evaluates arguments left to right, so the first readLong becomes current and
             * the second becomes total, matching writeToParcel; writing (512, 2048) reads back
             * current 512, total 2048.
             */
            override fun createFromParcel(parcel: Parcel) =
                UploadProgress(parcel.readLong(), parcel.readLong())

            /**
             * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
             * contract expects.
             */
            override fun newArray(size: Int) = arrayOfNulls<UploadProgress?>(size)
        }
    }
}
