/*
 * Copies bundled assets into the app's internal files directory: each .svgz page under
 * quran_pages_svgz is decompressed into a .svg file, and one HTML asset is copied unchanged. Both
 * paths skip outputs that already exist, so repeated calls only fill in missing files. Each page's
 * decompression and save finish before processSvgzFiles returns, the write itself on the IO
 * dispatcher, so a failure reaches its catch and the call answers false.
 */
package com.soltetor.utils

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SvgzFileProcessor(private val context: Context) {

    private val internalStoragePath: String = context.filesDir.path

    fun processSvgzFiles(): Boolean {
        val assetManager: AssetManager = context.assets
        val svgzFiles = assetManager.list("quran_pages_svgz")
        return try {
            svgzFiles?.forEach { filename ->
                if (filename.endsWith(".svgz")) {
                    // For example, "page1.svgz" becomes "page1.svg"; replace swaps every
                    // occurrence, not only the suffix.
                    val outputFilename = filename.replace(".svgz", ".svg")
                    val outputFile = File(internalStoragePath + "/" + outputFilename)
                    // An existing output skips only this entry, since return@forEach acts like
                    // continue.
                    if (outputFile.exists()) {
                        return@forEach
                    }

                    val inputStream = assetManager.open(File("quran_pages_svgz/$filename").toString())
                    runBlocking {
                        // The asset stream is closed inside the block after decompression.
                        val decompressedData = inputStream.use { GzipUtils.decompressSvgz(it) }
                        saveDecompressedFile(outputFilename, decompressedData)
                    }
                }
            }
            true
        } catch (e: Exception) {
            Logger.e("Exception = $e")
            false
        }
    }

    private suspend fun saveDecompressedFile(filename: String, data: ByteArray) {
        return withContext(Dispatchers.IO) {
            val outputFilePath = "$internalStoragePath/$filename"
            val fos = FileOutputStream(outputFilePath)
            // The finally block closes the stream even when write throws.
            try {
                fos.write(data)
            } finally {
                fos.close()
                Logger.e("$filename saved")
            }
        }
    }

    fun copyHTML() {
        val assets = context.assets
        val fileNameEn = "quran_html.html"
        val destination = File(internalStoragePath)
        val outFile = File(internalStoragePath + "/" + fileNameEn)
        if (outFile.exists()) return

        try {
            assets.open(fileNameEn).use { `in` ->
                FileOutputStream(File(destination, fileNameEn)).use { out ->
                    copyFile(`in`, out)
                    out.flush()
                }
            }
        } catch (e: IOException) {
            outFile.delete()
            Logger.e("Failed to copy asset file: $e")
        }
    }


    private fun copyFile(`in`: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        // read returns -1 at end of stream, and writing only read bytes keeps the last short chunk
        // exact, so 2500 bytes are copied as 1024, 1024 and 452.
        while (`in`.read(buffer).also { read = it } != -1) {
            out.write(buffer, 0, read)
        }
    }

}
