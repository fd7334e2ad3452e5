package app.dynamiclink

import android.net.Uri

/** The campaign a shared link is counted under. */
data class UtmParameters(val source: String, val medium: String, val campaign: String)

/**
 * A link to share with the campaign it is tracked by.
 */
data class DynamicLinkParameters(val link: String, val utm: UtmParameters) {

    /** The link with its utm_source, utm_medium and utm_campaign set to [utm], other parameters kept. */
    fun toUri(): Uri {
        val uri = Uri.parse(link)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filterNot { it in UTM_KEYS }.forEach { key ->
            uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
        }
        return builder.appendQueryParameter("utm_source", utm.source)
            .appendQueryParameter("utm_medium", utm.medium)
            .appendQueryParameter("utm_campaign", utm.campaign)
            .build()
    }

    private companion object {
        val UTM_KEYS = setOf("utm_source", "utm_medium", "utm_campaign")
    }
}
