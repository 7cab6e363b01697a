/*
 * File helpers: the folder in app storage where downloaded audio is kept (made on first use), and
 * a byte count written for people in KB or MB.
 */
package com.soltetor.utils

import android.content.Context
import java.io.File
import java.util.Locale

object FileUtils {

    private const val AUDIO_FOLDER = "audio"

    /**
     * The path of the downloaded-audio folder under the app's files directory.
     */
    fun getFilePath(context: Context): String {
        val folder = File(context.filesDir, AUDIO_FOLDER)
        if (!folder.exists()) folder.mkdirs()
        return folder.path
    }

    /**
     * For example 2,500 bytes gives "2.44 KB" and 3,145,728 gives "3.00 MB"; sizes under 1 KB,
     * 0 included, are shown in KB too.
     */
    fun getFileSize(size: Long): String {
        val kb = size / 1024.0
        return if (kb < 1024) String.format(Locale.ENGLISH, "%.2f KB", kb)
        else String.format(Locale.ENGLISH, "%.2f MB", kb / 1024.0)
    }
}
