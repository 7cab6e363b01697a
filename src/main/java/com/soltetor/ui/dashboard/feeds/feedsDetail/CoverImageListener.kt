/*
 * Receives the cover bitmap that FeedsEventActivity requests from Glide: scales it to the screen
 * width keeping its aspect, then sets it and its size on the screen's cover view on the main thread.
 * A failed load leaves the placeholder to Glide.
 */
package com.soltetor.ui.dashboard.feeds.feedsDetail

import android.graphics.Bitmap
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CoverImageListener(private val activity: FeedsEventActivity) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val nWidth = Constant.nWidth
        val nHeight = resource.height.toFloat() / resource.width * nWidth
        val scaledBitmap = Bitmap.createScaledBitmap(resource, nWidth, nHeight.toInt(), false)
        Coroutines.main {
            activity.binding.imgFeedsEventCover.setImageBitmap(scaledBitmap)
            val params = activity.binding.imgFeedsEventCover.layoutParams
            params.width = nWidth
            params.height = nHeight.toInt()
            activity.binding.imgFeedsEventCover.layoutParams = params
        }
        return true
    }
}
