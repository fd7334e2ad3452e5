package com.torlanix.callenix

/**
 * A popup ad: its timer type ("Manual" or "CountDown") and its image size.
 */
data class CalleNixWrapper(
    val type: String,
    val width: Double,
    val height: Double,
)
