package localeconfig

import android.content.Context

/** The locale the app's resources are shown in. */
class LocaleConfig(private val context: Context) {
    /** The BCP 47 tag of the first configured locale, e.g. zh-TW. */
    fun getLocaleTag(): String = context.resources.configuration.locales[0].toLanguageTag()

    val locale: String get() = getLocaleTag()
}
