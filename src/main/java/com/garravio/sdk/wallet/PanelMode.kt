package com.garravio.sdk.wallet

/** The add-card page's modes: adding a credit card, or opening instalments on one. */
enum class PanelMode {
    Add,
    Instalment;

    companion object {
        /** Names match ignoring case; a null or unknown name is Add. */
        fun parse(name: String?): PanelMode = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Add
    }
}
