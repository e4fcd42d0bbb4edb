/*
 * Wraps the UCrop screen as an activity-result contract. The caller passes a source and
 * destination Uri pair and gets back the cropped image's Uri, or null. The options set up at
 * construction are applied to every launch.
 */
package com.evsaza.jsoul.activitycontract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop

class CropImageContract : ActivityResultContract<Pair<Uri, Uri>, Uri?>() {

    /**
     * This is public and mutable, so a caller can adjust it before a launch, and createIntent
     * reads it each time.
     */
    var options = UCrop.Options()

    init {
        options.setStatusBarColor(Color.parseColor("#FFFFFF"))
        options.setHideBottomControls(false)
        options.setCompressionQuality(70)
        options.setHideBottomControls(true)
    }

    /**
     * input.first is the image to crop and input.second is where UCrop writes the result. The crop
     * is fixed to a 1:1 square.
     */
    override fun createIntent(context: Context, input: Pair<Uri, Uri>): Intent {
        val intent = UCrop.of(input.first, input.second)
            .withAspectRatio(1f, 1f)
            .withOptions(options)
            .getIntent(context)
        return intent
    }

    /**
     * Returns null when the result is not RESULT_OK or no intent came back. Otherwise UCrop
     * extracts the output Uri from the intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            UCrop.getOutput(intent)
        } else null
    }
}
