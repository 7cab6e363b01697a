/*
 * Turns views into bitmaps and writes bitmaps to PNG files for sharing or saving.
 * getBitmapFromView draws a view at its current laid-out size, while getScreenBitmap first
 * measures and lays the view out at its natural size. mergeMultipleView tiles several captures in
 * a two-column grid. getImageToShare and getImageToSave write a bitmap to a PNG named by timestamp
 * and return a FileProvider content URI for it, or null after showing a toast if any step throws.
 */
package com.soltetor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ShareUtils {

    /**
     * The view must already have a nonzero width and height, because createBitmap throws on zero,
     * so call this after layout.
     */
    fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Draw the view inside the canvas
        view.draw(canvas)
        return returnedBitmap
    }

    fun mergeMultipleView(parts: Array<Bitmap>): Bitmap {
        // The canvas is sized from the first part at twice its width and twice its height, so four
        // equal 100x50 parts give 200x100.
        val result = Bitmap.createBitmap(
            parts[0].width * 2,
            parts[0].height * 2,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        val paint = Paint()
        var i = 0
        val size: Int = parts.size
        // lay the parts out in a two-column grid
        while (i < size) {
            // Part i goes to column i % 2 and row i / 2, so with 100x50 parts, part 3 is drawn at
            // (100, 50).
            canvas.drawBitmap(
                parts[i],
                (parts[i].width * (i % 2)).toFloat(),
                (parts[i].height * (i / 2)).toFloat(), paint
            )
            i++
        }
        return result
    }

    fun getScreenBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true

        // UNSPECIFIED specs let the view take its desired size whatever its parent allows, and the
        // layout call then applies that size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache(true)
        // copy the cache before disabling it, since disabling destroys it
        val b = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return b

    }

    fun getImageToShare(act: Context, bitmap: Bitmap): Uri? {
        val imagefolder = act.cacheDir
        var uri: Uri? = null
        try {
            val file = File(imagefolder, "images")
            // The current time in milliseconds names the file, so two calls in the same
            // millisecond write the same file.
            val filename = System.currentTimeMillis().toString()
            file.mkdirs()
            val file1 = File(file, "$filename.png")
            FileOutputStream(file1).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.flush()
            }
            // The authority is the package name plus .provider, and it must match a provider
            // declared in the manifest whose paths cover this file.
            uri = FileProvider.getUriForFile(
                act,
                Constant.strPackageName + ".provider",
                file1
            )
        } catch (e: Exception) {
            Toast.makeText(act, "" + e.message, Toast.LENGTH_LONG).show()
        }
        return uri
    }

    fun getImageToSave(act: Context, bitmap: Bitmap): Uri? {
        val rootDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
        var uri: Uri? = null
        try {
            // Unlike getImageToShare, this writes to the public Downloads directory, and the
            // result is still returned as a FileProvider URI.
            val file = rootDir
            val filename = System.currentTimeMillis().toString()
            file.mkdirs()
            val file1 = File(file, "$filename.png")
            FileOutputStream(file1).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            uri = FileProvider.getUriForFile(
                act,
                Constant.strPackageName + ".provider",
                file1
            )
        } catch (e: Exception) {
            Toast.makeText(act, "" + e.message, Toast.LENGTH_LONG).show()
        }
        return uri
    }
}
