package com.garravio.sdk.wallet

/**
 * A message the wallet's web page sends through the triggerApp bridge: its event type and, for
 * the events that carry one, the typed data.
 */
data class TriggerPayload(val eventType: String, val data: Any?) {
    /** The event type, under the name the add-card page reads. */
    val event: String get() = eventType
}
