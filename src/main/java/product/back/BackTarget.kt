/*
 * Enumerates back-navigation choices; Gson reads and writes each under its own constant name.
 */
package product.back

import com.google.gson.annotations.SerializedName

enum class BackTarget {
    @SerializedName("JsiBack")
    JsiBack,
    @SerializedName("NativeBack")
    NativeBack,
    @SerializedName("Nothing")    // 不做動作
    Nothing,
}
