package g0

import okhttp3.Request

/** A request of the shop's API (a class of this project that the obfuscator placed here), rebuilt for each call. */
class a_2(private val request: Request) {
    fun toBuilder(): Request.Builder = request.newBuilder()
}
