package category

import com.google.gson.annotations.SerializedName

/** A shop category: its id and its name, when it has one. */
data class Category(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
)
