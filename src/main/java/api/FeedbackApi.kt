/*
 * Posts a caller-built feedback body to a fixed path as a Retrofit suspend call, returning an
 * untyped payload.
 */
package api

import cn.zennelia.base.http.Response
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Feedback with optional pictures (FAQViewModel.submitFeedback). */
interface FeedbackApi {
    @POST("/js/Feedback/submitFeedback")
    suspend fun submitFeedback(@Body body: RequestBody): Response<Any>
}
