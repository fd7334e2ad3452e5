package walletsettings

import app.locale.LocaleSetting

/** The locales the wallet's pages come in. */
enum class WalletLocale(override val value: String) : LocaleSetting {
    ZH_TW("zh-TW"),
    EN_US("en-US");

    companion object {
        /** The locale with this tag (case ignored); null for any other tag. */
        fun fromTag(tag: String?): WalletLocale? = values().firstOrNull { it.value.equals(tag, ignoreCase = true) }
    }
}
