package com.garravio.sdk.wallet.data.jsi

/**
 * The events the wallet's web page sends through the triggerApp bridge.
 */
enum class TriggerEventType {
    CloseWallet,
    UpdateToken,
    Back;

    companion object {
        /** Null for a null or unknown name (names match ignoring case). */
        fun find(name: String?): TriggerEventType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun parse(name: String?): TriggerEventType? = find(name)
    }
}
