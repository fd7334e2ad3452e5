/*
 * Splits a URI's query text into an ordered key-value map and tests whether any key is one of the
 * UtmKey names.
 */
package app.utm

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object UtmParser {
    @JvmStatic
    fun parseQueryParams(uri: Uri): LinkedHashMap<String, String>? {
        var params = uri.toString()
        if (params.isEmpty()) return null
        if (params.contains("?")) {
            // Only the text between the first and second '?' is kept; with no '?' the whole URI
            // string is parsed.
            var tmpParams = params.split("?")
            if (tmpParams.size > 1)
                params = tmpParams[1]
        }
        // Decoding happens only if an encoded '=' appears; otherwise input lacking '=' returns
        // null.
        if (params.contains("%3D")) {
            try {
                params = URLDecoder.decode(params, "UTF-8")
            }catch (e: UnsupportedEncodingException) {
                return null
            }
        }else {
            if (!params.contains("=")) {
                return null
            }
        }
        val array = params.split("[&;]".toRegex())
        val query = linkedMapOf<String, String>()
        for (keyValue in array) {
            // Only pieces with exactly one '=' survive: a&b=c&d=e=f gives {b=c}, and a repeated
            // key keeps its last value.
            val p = keyValue.split("=")
            if (p.size == 2) {
                query.put(p[0], p[1])
            }
        }
        return query
    }


    @JvmStatic
    fun hasUtmParam(uri: Uri):Boolean{
        val map: MutableMap<String, String>? = parseQueryParams(uri) ?: return false
        map?.keys?.forEach { key ->
            UtmKey.values().forEach {
                if (it.key == key) {
                    return true
                }
            }
        }
        return false
    }
}
