/*
 * Hosts a Flutter page on a cached engine and lets Dart close it over the shared method channel.
 * Each page that is created installs its own handler on SparkChainNavigator.methodChannel and
 * records itself in current. On destroy it clears the handler only if it is still current, so a
 * newer page's handler survives an older page's teardown.
 */
package com.evsaza.jsoul.ui.ai

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView

class FlutterContainerActivity : FlutterActivity() {

    companion object IntentFactory {
        /** The page whose handler the channel holds. */
        private var current: FlutterContainerActivity? = null

        fun withCachedEngine(cachedEngineId: String): CachedEngineIntentBuilder {
            return CachedEngineIntentBuilder(FlutterContainerActivity::class.java, cachedEngineId)
        }
    }

    fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        // The result is truncated, e.g. 50 dp at density 2.75 gives 137 px.
        return (dp * scale).toInt()
    }

    fun setupLayout() {

        if (flutterEngine != null) {
            FlutterView(this).setBackgroundColor(Color.WHITE)
            window.setBackgroundDrawableResource(android.R.color.white) // 背景色

            val view = findViewById<ViewGroup>(android.R.id.content)
            // Leaves a 50 dp band below the Flutter content. This step is skipped when no engine
            // is attached.
            view?.setPadding(0, 0, 0, dpToPx(50))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarStyler.setSystemBarColors(this)

        setupLayout()

        current = this
        SparkChainNavigator.methodChannel?.setMethodCallHandler { call, result ->
            when (call.method) {
                "closeFlutterPage" -> {
                    // Replying with null lets the Dart call complete. Any other method is reported
                    // as not implemented.
                    onBackPressed()
                    result.success(null)
                }

                else -> result.notImplemented()
            }
        }
    }

    override fun onDestroy() {
        // A page opened before this one is destroyed keeps its handler.
        if (current === this) {
            current = null
            SparkChainNavigator.methodChannel?.setMethodCallHandler(null)
        }
        super.onDestroy()
    }
}
