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

/** Reads a recommendation's data: a way to pay's name (StringPaymentType) or an object (PaymentRecommendation). */
internal object PaymentSourceAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != PaymentSource::class.java) return null
        val objects = moshi.adapter(com.garravio.sdk.wallet.PaymentRecommendation::class.java)
        return object : JsonAdapter<PaymentSource>() {
            override fun fromJson(reader: JsonReader): PaymentSource? =
                if (reader.peek() == JsonReader.Token.STRING) com.garravio.sdk.wallet.StringPaymentType(reader.nextString()) else objects.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: PaymentSource?) {
                if (value is com.garravio.sdk.wallet.StringPaymentType) writer.value(value.value) else objects.toJson(writer, value as? com.garravio.sdk.wallet.PaymentRecommendation)
            }
        }.nullSafe()
    }
}
