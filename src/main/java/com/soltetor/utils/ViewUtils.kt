/*
 * Kotlin extension helpers for UI code: toasts that fall back to a plain Toast, visibility and
 * enabled toggles, HTML and density conversions, an image placed over marker text, and file-name
 * extraction from URL strings. Each one is stateless and acts only on its receiver and the system
 * resources it reads.
 */
package com.soltetor.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.soltetor.R
import com.soltetor.views.EqualSpacingItemDecoration
import es.dmoral.toasty.Toasty
import java.net.MalformedURLException
import java.net.URL

inline fun Context.toastSuccess(message: String) {
    // If Toasty throws IllegalStateException or Resources.NotFoundException, the same message is
    // shown as a plain short Toast instead.
    try {
        Toasty.success(this, message, Toast.LENGTH_SHORT, false).show()
    } catch (e: IllegalStateException) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

inline fun Context.toastError(message: String) {
    try {
        Toasty.error(this, message, Toast.LENGTH_SHORT, false).show()
    } catch (e: IllegalStateException) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

fun View.show() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.GONE }

fun View.invisible() { visibility = View.INVISIBLE }

fun View.disable() { isClickable = false; isEnabled = false }

fun View.enable() { isClickable = true; isEnabled = true }

fun String?.toHtml(): Spanned? {
    // Both null and empty input give null rather than an empty Spanned.
    return if (this == null || this.isEmpty()) {
        null
    } else {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}

/**
 * Divides pixels by density and truncates, so 300 at density 2.75 gives 109.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by density and truncates, so 10 at density 2.75 gives 27.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Context.recyclerViewSpacingItem(): EqualSpacingItemDecoration = EqualSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.recyclerview_padding),
    1)

fun AppCompatImageView.setTint(@ColorRes color: Int) { this.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN) }

fun Context.isScreenOrientationLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isScreenAutoRotationOn(): Boolean = (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1)

fun TextView.addImage(atText: String, imgSrc: Int, imgWidth: Int, imgHeight: Int) {
    val ssb = SpannableStringBuilder(text)
    val drawable = ContextCompat.getDrawable(context, imgSrc) ?: return
    // mutate() keeps this drawable's state from being shared with other drawables loaded from the
    // same resource.
    drawable.mutate()
    drawable.setBounds(0, 0, imgWidth, imgHeight)
    // Only the first occurrence of atText is spanned, and the span covers exactly its characters.
    val start = text.indexOf(atText)
    // Nothing to replace when the marker text is absent
    if (start < 0) return
    ssb.setSpan(VerticalImageSpan(drawable), start, (start + atText.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(ssb, TextView.BufferType.SPANNABLE)
}

fun String.getFileNameFromURL(): String {
    try {
        val resource = URL(this)
        val host = resource.host
        if (host.isNotEmpty() && endsWith(host)) {
            // The URL has no fileName.
            return ""
        }
    }
    catch (e: MalformedURLException) {
        return ""
    }

    val length = length

    // find end index for ?
    var qmPos = indexOf('?')
    if (qmPos == -1) {
        qmPos = length
    }

    // find end index for #
    var hashPos = indexOf('#')
    if (hashPos == -1) {
        hashPos = length
    }

    // calculate the end index
    val endIndex = Math.min(qmPos, hashPos)
    return substring(lastIndexOf('/', endIndex - 1) + 1, endIndex)
}
