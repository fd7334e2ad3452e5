package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/** Narrows works to those whose [key] property has one of [values]. */
data class WorkFilterInput(val key: String, val values: List<String>) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("key", key)
        writer.writeList("values") { item -> values.forEach { item.writeString(it) } }
    }
}
