/*
 * Opens the system picker for any image type and returns the chosen content Uri. It logs that Uri
 * and its resolved file size.
 */
package com.evsaza.jsoul.activitycontract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import common.UnitResult

class SelectPhotoContract : ActivityResultContract<UnitResult, Uri?>() {

    @CallSuper
    override fun createIntent(context: Context, input: UnitResult): Intent {
        return Intent(Intent.ACTION_PICK)
            .setType("image/*")
    }

    /**
     * The Uri is taken straight from the intent's data, so a missing intent gives null. resultCode
     * is not consulted.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        val uri = intent?.data
        LogUtils.i(
            "pick photo result: $uri,file size:${FileUtils.getSize(UriUtils.uri2File(intent?.data))}"
        )
        return intent?.data
    }
}
