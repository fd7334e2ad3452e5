package com.quasatra.app.morpheus.misc.serializetion

import com.quasatra.app.morpheus.ObjectPath
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/** Writes plain values (maps, lists, strings, numbers, booleans) as JSON; reads JSON back as JsonElement. */
object AnySerializer : KSerializer<Any> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any) =
        encoder.encodeSerializableValue(JsonElement.serializer(), ObjectPath.toJson(value))

    override fun deserialize(decoder: Decoder): Any = decoder.decodeSerializableValue(JsonElement.serializer())
}
