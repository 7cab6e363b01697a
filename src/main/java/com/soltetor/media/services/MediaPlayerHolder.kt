/*
 * Formats a millisecond count as minutes and zero-padded seconds, for example 125000 gives "2:05".
 */
package com.soltetor.media.services

fun millisecondsToTime(milliseconds: Int): String {
    val minutesLabel = (milliseconds / (1000 * 60))
    val secondsLabel = (milliseconds / 1000) % 60
    // Seconds run 0 to 59, so values below 10 get a leading zero.
    val secondsStr =
        if (secondsLabel.toString().length >= 2) secondsLabel.toString()
            .substring(0, 2) else "0$secondsLabel"

    return "$minutesLabel:$secondsStr"
}
