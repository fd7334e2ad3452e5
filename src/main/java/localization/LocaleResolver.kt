package localization

import android.content.Context
import localeconfig.LocaleConfig
import walletsettings.WalletLocale

/** The locale the wallet's screens show: the app's locale when the wallet has it, else English (US). */
class LocaleResolver(private val context: Context) {

    class ResolvedLocale(val languageCode: String, val countryCode: String)

    fun resolve(): ResolvedLocale {
        val tag = (WalletLocale.fromTag(LocaleConfig(context.applicationContext).getLocaleTag()) ?: WalletLocale.EN_US).value
        return ResolvedLocale(tag.substringBefore('-'), tag.substringAfter('-', ""))
    }
}
