package encoding

import java.net.URI
import java.net.URL

/**
 * Makes a link safe to pass on: the characters a URI may not hold (spaces, non-ASCII text) are
 * percent-encoded, part by part. Throws when the text is not a link.
 */
class UrlEncoder {
    fun encode(url: String): URI {
        val parsed = URL(url)
        return URI(parsed.protocol, parsed.userInfo, parsed.host, parsed.port, parsed.path, parsed.query, parsed.ref)
    }
}
