package imageutil

import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

/**
 * A picture URL as the shop gives it, made absolute: "//host/p.jpg" gets https, a path gets the
 * shop's domain, a full URL stays as it is.
 */
fun String.toFullUrl(): String = when {
    isEmpty() || startsWith("http://") || startsWith("https://") -> this
    startsWith("//") -> "https:$this"
    startsWith("/") -> "https://${AppConfigHelper.getDomain()}$this"
    else -> "https://${AppConfigHelper.getDomain()}/$this"
}

fun Double.toCmsProductCardEdge(): CmsProductCardEdge = CmsProductCardEdge(this)
