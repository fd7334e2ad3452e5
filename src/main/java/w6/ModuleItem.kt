package w6

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** One module of a CMS page as the shop sends it: its id, its type number and its raw data. */
data class ModuleItem(
    @SerializedName("Id") val id: String?,
    @SerializedName("Type") val type: Int,
    @SerializedName("Data") val data: JsonObject?,
)
