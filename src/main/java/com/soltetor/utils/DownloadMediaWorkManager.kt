/*
 * Downloads one media file from a URL into the public Downloads directory as a WorkManager
 * background job. doWork reads the URL and a request type from the input data.
 * downloadMediaFromURL streams the bytes to a file named after the URL's last path segment and
 * publishes progress through setProgress. The saved path comes back in the output data under the
 * same key that carried the input URL. getRootFile picks the target directory and creates it if it
 * is missing; every request type resolves to Downloads.
 */
package com.soltetor.utils

import android.content.Context
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.delay

class DownloadMediaWorkManager(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        val url = inputData.getString("work data media url")
        // The request type defaults to 1, which is TYPE_DOWNLOAD_IMAGE, when the caller supplied
        // none.
        val typeOfRequest = inputData.getInt("work data request type", 1)

        val result = downloadMediaFromURL(url, typeOfRequest)

        // The success output reuses the input key, so observers read the saved file path from
        // "work data media url"; an empty path fails the work.
        return if (result.isNotEmpty()) {
            val data = workDataOf("work data media url" to result)
            Result.success(data)
        } else {
            Result.failure()
        }
    }

    private suspend fun downloadMediaFromURL(mediaURL: String?, requestType: Int?): String {
        val imagePath = getRootFile(requestType).path
        // The file name is everything after the last slash, so .../media/clip.mp4 gives clip.mp4,
        // and a URL ending in a slash gives an empty name. A null URL throws here.
        val fileName = mediaURL!!.substring(mediaURL.lastIndexOf('/') + 1)
        val file = File(imagePath, fileName)
        val url = URL(mediaURL)
        val urlConnection = url.openConnection()
        urlConnection.connect()
        // The length is read from this first connection, while the bytes are read through a second
        // stream that url.openStream() opens.
        val contentLength = urlConnection.contentLength
        val input = BufferedInputStream(url.openStream(), 8192)
        val output: OutputStream = FileOutputStream(file)
        val data = ByteArray(1024)
        var total: Long = 0
        var count: Int
        //download file
        var oldProgress = 0
        while (input.read(data).also { count = it } != -1) {
            total += count.toLong()
            // The percentage is taken against the declared length, so 512 of 1024 bytes gives 50.
            val progress = (total * 100 / contentLength).toInt()
            // report progress only on every 10 percent step
            if (progress % 10 == 0) {
                // Several reads can land on the same multiple of ten, so oldProgress keeps it to
                // one update per step; the 50 ms delay still runs on every such read.
                if (oldProgress != progress) {
                    setProgress(
                        workDataOf(
                            WORK_TYPE to WORK_IN_PROGRESS,
                            WORK_PROGRESS_VALUE to progress
                        )
                    )
                }
                delay(50)
                oldProgress = progress
            }
            output.write(data, 0, count)
        }
        output.flush()
        output.close()
        input.close()
        return file.path
    }

    private fun getRootFile(requestType: Int?): File {
        val rootFile = when (requestType) {
            TYPE_DOWNLOAD_IMAGE -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            )
            TYPE_DOWNLOAD_VIDEO -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            )
            TYPE_DOWNLOAD_AUDIO -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            )
            else -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            )
        }

        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }
        return rootFile
    }

    fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    companion object {
        const val WORK_TYPE = "WORK_TYPE"
        const val WORK_IN_PROGRESS = "WORK_IN_PROGRESS"
        const val WORK_PROGRESS_VALUE = "WORK_PROGRESS_VALUE"
        const val TYPE_DOWNLOAD_IMAGE = 1
        const val TYPE_DOWNLOAD_VIDEO = 2
        const val TYPE_DOWNLOAD_AUDIO = 3
    }
}
