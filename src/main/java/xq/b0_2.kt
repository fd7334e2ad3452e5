package xq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * A Moshi instance built from [a_2]; [a] gives the adapter of a class.
 */
class b0_2(builder: a_2) {
    private val moshi: Moshi = builder.builder.build()

    fun <T> a(type: Class<T>): c_2<T> = c_2(moshi.adapter(type))

    class a_2 {
        internal val builder = Moshi.Builder()

        /** Adds an object with @FromJson / @ToJson methods. */
        fun a(adapter: Any): a_2 = apply { builder.add(adapter) }

        /** Adds an adapter factory. */
        fun b(factory: JsonAdapter.Factory): a_2 = apply { builder.add(factory) }
    }

    class c_2<T>(private val adapter: JsonAdapter<T>) {
        /** Reads a JSON string; throws on malformed JSON. */
        fun a(json: String): T? = adapter.fromJson(json)
    }
}
