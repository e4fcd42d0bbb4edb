/*
 * Shows a bundled PDF guide in a PDF view. The launcher puts a PDFItem into the intent under
 * "data". initContent reads it back and sets the title. On the IO dispatcher it then copies the
 * raw resource named by the item's videoResId into a file in app storage. Back on the main thread
 * it either shows a failure toast or hands that file to the view, so the copy always finishes
 * before displayPdf runs.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.zennelia.base.base.BaseActivity
import com.evsaza.jsoul.databinding.GuidePdfViewActivityBinding
import toast.ToastHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuidePDFViewActivity : BaseActivity<GuidePdfViewActivityBinding>() {
    companion object GuidePdfLauncher{
        /**
         * Callers must pass a PDFItem, because initContent throws when the "data" extra is absent.
         */
        fun start(context: Context, pdfItem: PDFItem) {
            val intent = Intent(context, GuidePDFViewActivity::class.java)
            intent.putExtra("data", pdfItem)
            context.startActivity(intent)
        }

    }

    private lateinit var pdfItem: PDFItem

    override fun initContent(savedInstanceState: Bundle?) {
        // A missing extra crashes the activity at startup with a RuntimeException instead of
        // showing an empty page.
        pdfItem =
            intent.getParcelableExtra("data") ?: throw RuntimeException("Can not null")
        binding.titleBar.setTitle(pdfItem.title)
        // lifecycleScope cancels this coroutine if the activity is destroyed, so the toast or
        // display step is skipped after destruction.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val pdfFile = copyRawResourceToFile(pdfItem.videoResId)
                withContext(Dispatchers.Main) {
                    if (pdfFile == null) {
                        // 文件打开失败
                        ToastHelper.show("打开失败")
                    } else {
                        displayPdf(pdfFile)
                    }
                }

            }
        }
    }

    private fun copyRawResourceToFile(rawResId: Int): File? {
        try {
            // Every call writes to the same temp.pdf, and FileOutputStream truncates it, so the
            // previous guide's bytes are replaced.
            val outputFile = File(filesDir, "temp.pdf")
            resources.openRawResource(rawResId).use { inputStream: InputStream ->
                FileOutputStream(outputFile).use { outputStream ->

                    val buffer = ByteArray(1024)
                    var length:Int
                    // read returns -1 at end of stream, which ends the loop, and each write uses
                    // only the count actually read; a 2500-byte resource is written as 1024, 1024
                    // and 452 bytes.
                    while ((inputStream.read(buffer).also { length = it }) > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                }
            }
            return outputFile
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    // Loads the file into the PDF view with its display options
    private fun displayPdf(pdfFile: File) {
        binding.pdfView.fromFile(pdfFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .load()
    }
}
