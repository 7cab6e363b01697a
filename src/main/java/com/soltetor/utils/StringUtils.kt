/*
 * Holds stateless string helpers: UTF-8 Base64 encoding, email checking, HTML parsing chosen by
 * API level, and phone-number trimming from an edit field.
 */
package com.soltetor.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import androidx.appcompat.widget.AppCompatEditText
import java.nio.charset.Charset

object StringUtils {

    /**
     * Encodes the UTF-8 bytes of a string as Base64.
     *
     * @param str The string to encode.
     * @return The Base64 encoded string.
     */
    fun encodeToBase64(str: String): String {
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }


    fun isValidEmail(target: String): Boolean {
        // An empty string is rejected before the email pattern is ever run.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun fromHtml(source: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    fun getFormattedPhoneNumber(edt: AppCompatEditText): String {
        // Only a trimmed length of 14 or more passes; the first two characters of the untrimmed
        // text are then dropped, so "12345678901234" gives "345678901234", and shorter input
        // returns "".
        if (edt.text.toString().trim().length > 13) {
            val s = edt.text.toString().drop(2).trim()
            return s.toString()
        }
        return ""
    }



}
