/*
 * Builds a multipart form for a feedback submission, posts it through the FeedbackApi Retrofit
 * service and publishes the result to feedbackLiveData. The four text fields are always added.
 * When image files are given, each becomes its own part and the body is wrapped in
 * ProgressRequestBody, so upload progress reaches uploadProgressLiveData on the UI thread. With
 * images, feedbackLiveData receives the response's data(); without images it receives message(),
 * so the LiveData is typed Any.
 */
package com.evsaza.jsoul.data.viewmodel

import api.FeedbackApi
import cn.zennelia.base.base.BaseViewModel
import cn.zennelia.base.base.GlobalLoadingViewModel
import cn.zennelia.base.http.ProgressRequestBody
import cn.zennelia.base.http.RetrofitManager
import com.blankj.utilcode.util.ActivityUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.evsaza.jsoul.data.UploadProgress
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 *   desc   : 常见问题
 */
class FAQViewModel : BaseViewModel() {

    val feedbackLiveData = UnPeekLiveData<Any>()

    val uploadProgressLiveData = UnPeekLiveData<UploadProgress>()

    fun submitFeedback(
        type: Int,
        content: String,
        mobile: String,
        email: String,
        imgList: List<File>?,
        model: GlobalLoadingViewModel?
    ) {
        launchWithGlobalLoading(model, block = {
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            multipartBodyBuilder.addFormDataPart("type", type.toString())
                .addFormDataPart("content", content)
                .addFormDataPart("contact", mobile)
                .addFormDataPart("mailbox", email)

            if (!imgList.isNullOrEmpty()) {
                // Each file becomes a separate part under the same name, imgList, carrying its own
                // file name.
                imgList.forEach {
                    multipartBodyBuilder.addFormDataPart(
                        "imgList",
                        it.name,
                        it.asRequestBody("multipart/form-data".toMediaType())
                    )
                }
                val multipartBody = ProgressRequestBody(multipartBodyBuilder.build()) { total, current ->
                    // 请求进度回调
                    ActivityUtils.getTopActivity().runOnUiThread {
                        // UploadProgress takes current before total, the reverse of the callback's
                        // parameter order.
                        uploadProgressLiveData.value = UploadProgress(current, total)
                    }
                }
                RetrofitManager.service(FeedbackApi::class.java).submitFeedback(multipartBody).data()
            } else {
                // Without images the plain multipart body is sent, so no progress updates are
                // emitted.
                RetrofitManager.service(FeedbackApi::class.java).submitFeedback(multipartBodyBuilder.build()).message()
            }
        }, success = {
            feedbackLiveData.value = it
        })
    }

}
