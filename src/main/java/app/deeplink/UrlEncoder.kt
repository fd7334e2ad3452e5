/*
 * Form-encodes one string as UTF-8 with URLEncoder, as a function object that can be passed
 * straight to joinToString.
 */
package app.deeplink

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal object UrlEncoder : (String) -> String {
    override fun invoke(input: String): String {
        return URLEncoder.encode(input, StandardCharsets.UTF_8.name())
    }
}
