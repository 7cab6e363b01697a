/*
 * User-facing error texts shared across the app for network and general failures.
 */
package com.soltetor.utils

object ConstantMessage {
    val NETWORK_ERROR = "Please check your internet connection and try again."

    val ERROR = "There is an error. Please try again later."
}
