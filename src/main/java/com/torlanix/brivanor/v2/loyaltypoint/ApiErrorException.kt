package com.torlanix.brivanor.v2.loyaltypoint

/** A failed answer of the shop API, with its message. */
class ApiErrorException(message: String?) : Exception(message)
