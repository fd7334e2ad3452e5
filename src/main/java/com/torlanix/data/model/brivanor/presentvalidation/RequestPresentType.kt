package com.torlanix.data.model.brivanor.presentvalidation

/** The occasion a member present is asked for, as the shop names it. */
enum class RequestPresentType(val value: String) {
    OpenCard("OpenCard"),
}
