/*
 * Starts the camera with an output Uri that this contract creates first, and returns that Uri when
 * capture succeeds. createIntent must run before parseResult, because parseResult reads the
 * photoUri and resolver it stores, so one instance tracks one capture at a time. On Android 10 and
 * later the target is a new MediaStore row under DCIM. On older versions it is a file in the
 * external cache dir, exposed through FileProvider.
 */
package com.evsaza.jsoul.activitycontract

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import com.blankj.utilcode.util.LogUtils
import common.UnitResult
import java.io.File

class TakePhotoContract : ActivityResultContract<UnitResult, Uri?>() {

    /**
     * Overwritten on every createIntent, so it always refers to the latest launch.
     */
    var photoUri: Uri? = null

    /** Set only when a MediaStore row was inserted, so that row can be removed if no photo is taken. */
    private var resolver: ContentResolver? = null

    override fun createIntent(context: Context, input: UnitResult): Intent {
        // The millisecond timestamp keeps successive captures from sharing a name.
        val name = "IMG_${System.currentTimeMillis()}.jpg"
        photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = contentValuesOf(
                MediaStore.Images.Media.DISPLAY_NAME to name,
                MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                MediaStore.Images.Media.RELATIVE_PATH to Environment.DIRECTORY_DCIM
            )

            resolver = context.contentResolver
            // insert may return null, and that null then becomes photoUri.
            val url = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            // 记录保存地址，以待拍照成功后能获取图片
            url
        } else {
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider the app declares.
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                File(context.externalCacheDir, "/$name"))
        }

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        LogUtils.d("Take photo, resultCode: $resultCode, uri: $photoUri")
        return if (resultCode == Activity.RESULT_OK)
            photoUri
        else {
            // On cancel or failure, the row inserted in advance is deleted. Before Android 10
            // resolver stays null, so nothing is removed.
            photoUri?.let { resolver?.delete(it, null, null) }
            null
        }
    }
}
