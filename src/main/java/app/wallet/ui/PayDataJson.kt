package app.wallet.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** The pay-type or transaction-type part of a transaction, kept as the server sends it (a JSON object's fields). */
class JsonPayData(val fields: Map<String, Any?>) : PayTypeData, TransactionTypeData

/** Reads PayTypeData and TransactionTypeData as JsonPayData. */
internal object PayDataAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != PayTypeData::class.java && type != TransactionTypeData::class.java) return null
        val values = moshi.adapter(Any::class.java)
        return object : JsonAdapter<JsonPayData>() {
            @Suppress("UNCHECKED_CAST")
            override fun fromJson(reader: JsonReader): JsonPayData? = (values.fromJson(reader) as? Map<String, Any?>)?.let(::JsonPayData)

            override fun toJson(writer: JsonWriter, value: JsonPayData?) = values.toJson(writer, value?.fields)
        }.nullSafe()
    }
}
