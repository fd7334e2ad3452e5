package androidx.camera.core.impl.utils

import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/** Miscellaneous utility methods to operate with [String]. */
object StringUtils {
    @JvmStatic
    fun concat(prefix: String, number: Int, suffix: String): String {
        // For example, concat("img_", 3, ".jpg") gives "img_3.jpg".
        return StringBuilder(prefix).append(number).append(suffix).toString()
    }

    /** Checks [checkedLocale] for null, then lowercases [text] with [locale]. */
    @JvmStatic
    fun toLowerCase(
        checkedLocale: Locale?,
        localeMessage: String,
        text: String,
        locale: Locale,
        resultMessage: String
    ): String {
        // Throws with localeMessage when checkedLocale is null. The lowercasing itself uses locale
        // only.
        Intrinsics.checkNotNullExpressionValue(checkedLocale, localeMessage)
        val lowered = text.lowercase(locale)
        Intrinsics.checkNotNullExpressionValue(lowered, resultMessage)
        return lowered
    }
}
