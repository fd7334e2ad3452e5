package com.garravio.sdk.wallet

/**
 * The wallet screen a launch lands on, named by the walletLanding extra.
 */
enum class ScreenMode {
    Check,
    ConfirmToPay,
    PayOffline,
    StoredValue,
    Settings,
    Manage;

    companion object {
        /** Null for a missing or unknown landing (names match ignoring case). */
        fun fromLanding(landing: String?): ScreenMode? = values().firstOrNull { it.name.equals(landing, ignoreCase = true) }

        fun fromValue(value: String?): ScreenMode? = fromLanding(value)
    }
}
