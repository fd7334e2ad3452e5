package s0

import api.coroutines.ApiServiceProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request

/** One call of a built request on the shop's client (a class of this project that the obfuscator placed here). */
class f_2(builder: Request.Builder) {
    private val call: Call = ApiServiceProvider.callFactory().newCall(builder.build())

    /** Sends the request in the background; [callback] gets the answer. */
    fun e(callback: Callback) = call.enqueue(callback)

    fun cancel() = call.cancel()

    val isCanceled: Boolean get() = call.isCanceled()
}
