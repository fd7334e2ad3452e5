package com.torlanix.base.retrofit

/**
 * A failure shown to the user as its display code.
 */
open class DisplayCodeException(val displayCode: String) : Exception(displayCode) {
    /** The code shown to the user. */
    val errorCode: String get() = displayCode
}
