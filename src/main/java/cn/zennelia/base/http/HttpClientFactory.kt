/*
 * Builds the networking stack. Gson serializes nulls and uses a custom type adapter factory, with
 * one exclusion strategy for writing and another for reading. The OkHttp client has 20 s timeouts,
 * a disk cache and two interceptors, and Retrofit joins it with ServerConfig.baseUrl. Each create
 * call builds new objects. In debuggable builds, traffic is logged at body level and long lines
 * are split.
 */
package cn.zennelia.base.http

import android.util.Log
import cn.zennelia.base.BaseApplication
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import common.SessionCleaner
import java.io.File
import java.util.concurrent.TimeUnit
import language.LanguageStore
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClientFactory {

    fun createInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            //添加头部参数
            var request: Request = chain.request()
            if (AppUtils.isAppDebug()) {
                // the token value itself stays out of the log
                Log.d("token:%s", if (SessionCleaner.getToken().isNullOrEmpty()) "" else "***")
            }
            val headerBuilder = request.newBuilder()
            val topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
            if (topActivity != null) {
                // This header is sent only while some activity is on top; language index 1 maps to
                // zh-CN, and any other index maps to en.
                headerBuilder.addHeader("Accept-Language", if (LanguageStore.getLanguageIndex() == 1) "zh-CN" else "en")
            }
            val token = SessionCleaner.getToken()
            // The token header is added to every request that passes through this interceptor.
            headerBuilder.addHeader("token", token)
            request = headerBuilder.build()
            chain.proceed(request)
        }
    }

    fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    fun createGson(): Gson {
        val gsonBuilder = GsonBuilder().serializeNulls().registerTypeAdapterFactory(GsonTypeAdapterFactory())
        gsonBuilder.addSerializationExclusionStrategy(GsonStrategy(true))
        gsonBuilder.addDeserializationExclusionStrategy(GsonStrategy(false))
        return gsonBuilder.create()
    }

    fun createRetrofit(): Retrofit {
        val client = createClientBuilder().build()
        val baseUrl = ServerConfig.baseUrl
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .baseUrl(baseUrl)
            .build()
    }

    fun createCache(): Cache {
        // 100 * 1024 * 1024 = 104,857,600 bytes, kept in a cache subfolder of the app cache
        // directory.
        val cacheSize = 100 * 1024 * 1024L
        // The instance is asserted non-null, so the application object must already exist.
        val cacheDirectory = File(BaseApplication.instance!!.getCacheDir(), "cache")
        return Cache(cacheDirectory, cacheSize)
    }

    /**
     * Interceptors run in the order they are added, so the logger sees each request before the
     * header interceptor adds the token and Accept-Language.
     */
    fun createClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(createInterceptor())
            .cache(createCache())
    }

    private class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // The interceptor still formats bodies at every level, but the output is dropped here
            // unless the app is debuggable.
            if (AppUtils.isAppDebug()) {
                logLongMessage("Okhttp", message)
            }
        }
    }

    private fun logLongMessage(tag: String?, msg: String?) {
        // A null or empty tag or message logs nothing.
        if (tag == null || tag.length == 0 || msg == null || msg.length == 0) return
        // Log lines are split every 3072 characters, so a 7000-character message logs as 3072,
        // 3072 and 856.
        val segmentSize = 3 * 1024
        if (msg.length > segmentSize) {
            var remainString: String = msg
            var segment: String
            while (remainString.length > segmentSize) {
                segment = remainString.substring(0, segmentSize)
                remainString = remainString.substring(segmentSize)
                Log.w(tag, segment)
            }
            Log.w(tag, remainString)
        } else {
            Log.w(tag, msg)
        }
    }
}
