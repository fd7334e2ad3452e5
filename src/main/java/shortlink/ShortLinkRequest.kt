package shortlink

import com.google.gson.annotations.SerializedName

/** A long link to shorten. */
data class ShortLinkRequest(@SerializedName("Url") val url: String)
