/*
 * Holds process-wide mutable settings, a cached screen size, and helpers that show or hide the
 * soft keyboard through InputMethodManager.
 */
package com.soltetor.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object Constant {

    var nHeight: Int = 0
    var nWidth: Int = 0

    var strPackageName = ""
    var strDeviceID = ""
    var strAppVersion = ""
    var strAppName = ""
    var strDeviceToken = ""
    var strTimeZone = ""
    var strProvider: String = "com.soltetor.provider"
    var DIALOG_AUTO_DISMISS: Long = 3000
    var DARK_MODE_ALPHA: Float = 0.8f
    var LIGHT_MODE_ALPHA: Float = 1.0f

    fun setHeightWidth(act: Activity) {
        // Measures only while either dimension is unset, so the first call with a valid display
        // fills the cache and later calls return at once; if act.display is null the metrics stay
        // 0 and the next call tries again.
        if (nHeight <= 0 || nWidth <= 0) {
            val metrics = DisplayMetrics()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                act.display?.getRealMetrics(metrics)
            } else {
                act.windowManager.defaultDisplay.getMetrics(metrics)
            }
            nHeight = metrics.heightPixels
            nWidth = metrics.widthPixels
        }
    }

    fun hideKeyboard(context: Context, edt: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edt.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // Turning focusability off drops the field's focus; re-enabling touch-mode focus lets a
        // later tap focus it again.
        edt.isCursorVisible = true
        edt.isFocusable = false
        edt.isFocusableInTouchMode = true
    }

    fun showKeyboard(context: Context, edt: EditText) {
        edt.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT)
        edt.isCursorVisible = true
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Does nothing when no view currently has focus.
        val focused = activity.currentFocus ?: return
        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
