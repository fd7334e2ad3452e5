package common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** Writes and reads the JSON the wallet's web pages exchange with the app. */
object JsonCodec {
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}

/** The same JSON, under the name the page payloads use. */
object JsonMapper {
    fun <T> adapter(type: Class<T>): JsonAdapter<T> = JsonCodec.adapter(type)
}
