package com.torlanix.base.retrofit

/**
 * A failure shown to the user as its display code.
 */
open class DisplayCodeException(val displayCode: String) : Exception(displayCode)
