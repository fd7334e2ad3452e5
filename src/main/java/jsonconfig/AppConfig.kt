package jsonconfig

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

/**
 * JSON settings of the shop's web API, whose fields are written in upper camel case
 * (ReturnCode, Message, Data); fields with @SerializedName keep their own names.
 */
object AppConfig {
    @JvmStatic
    fun getGsonBuilder(): GsonBuilder = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
}
