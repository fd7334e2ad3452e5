package app.locale

import android.content.Context

/** The language the app's resources are shown in. */
class LocaleConfig(private val context: Context) {
    /** The BCP 47 tag of the first configured locale, e.g. zh-TW. */
    fun getLanguageCode(): String = context.resources.configuration.locales[0].toLanguageTag()
}
