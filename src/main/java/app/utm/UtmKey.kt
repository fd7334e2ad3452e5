/*
 * Query parameter names counted as tracking parameters; UtmParser.hasUtmParam matches parsed keys
 * against them exactly.
 */
package app.utm

enum class UtmKey(val key: String) {
    UTM_SOURCE("utm_source"),
    GCLID("gclid"),
    ACLID("aclid"),
    UTM_CAMPAIGN("utm_campaign"),
    UTM_MEDIUM("utm_medium"),
    UTM_TERM("utm_term"),
    UTM_CONTENT("utm_content"),
    CP1("cp1"),
    FBCLID("fbclid")
}
