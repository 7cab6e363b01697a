/*
 * Wraps android.util.Log with one fixed tag and a gate. isLoggable always returns false, so every
 * method returns at once and nothing is logged.
 */
package com.soltetor.utils

import android.util.Log

object Logger {
    val TAG = "RAVI"
    fun e(message: String) {
        if (!isLoggable()) return
        try {
            // Prepending "" turns the message into a string, and any exception from Log is printed
            // rather than thrown.
            Log.e(TAG, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun i(message: String) {
        if (!isLoggable()) return
        try {
            Log.i(TAG, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun d(message: String) {
        if (!isLoggable()) return
        try {
            Log.d(TAG, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun w(message: String) {
        if (!isLoggable()) return
        try {
            Log.w(TAG, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun v(message: String) {
        if (!isLoggable()) return
        try {
            Log.v(TAG, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isLoggable(): Boolean {
        return false
    }
}
