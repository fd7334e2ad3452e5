/*
 * Subscription settings: target event names, default "*", plus an optional from value.
 */
package com.quasatra.app.morpheus.core.eventbus

data class SubscribeOption (
    val targetEvents: List<String> = listOf("*"),
    val from: String? = null
)
