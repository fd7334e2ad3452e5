package api.coroutines

import com.google.gson.annotations.SerializedName

/** What every answer of the shop's API carries: its return code and message. */
interface ApiEnvelope<out T> {
    val returnCode: String?
    val message: String?

    /** The data that a successful answer brings. */
    fun payload(): T?

    fun isSuccess(): Boolean = returnCode == SUCCESS

    companion object {
        const val SUCCESS = "API0001"
    }
}

/** The shop API's answer: ReturnCode (API0001 is success), Message and Data. */
data class ReturnCode<T>(
    @SerializedName("ReturnCode") override val returnCode: String?,
    @SerializedName("Message") override val message: String?,
    @SerializedName("Data") val data: T?,
) : ApiEnvelope<T> {
    override fun payload(): T? = data
}

/** A spec chart answer: the chart with the message shown beside it. */
data class SpecChartReturnCode(
    @SerializedName("ReturnCode") override val returnCode: String?,
    @SerializedName("Message") override val message: String?,
    @SerializedName("Data") val data: SpecChart?,
) : ApiEnvelope<Pair<SpecChart, String?>> {
    override fun payload(): Pair<SpecChart, String?>? = data?.let { it to message }
}

/** An answer whose return code is not success. */
class ApiException(val returnCode: String?, message: String?) : Exception(message)
