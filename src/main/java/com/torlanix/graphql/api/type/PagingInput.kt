package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/** A page of a list: how many items, after which cursor. */
data class PagingInput(
    val first: Input<Int> = Input.absent(),
    val after: Input<String> = Input.absent(),
) : InputType {
    /** A page from an item index: the index is the cursor. */
    constructor(first: Input<Int>, after: Int) : this(first, Input.optional(after.toString()))

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (first.defined) writer.writeInt("first", first.value)
        if (after.defined) writer.writeString("after", after.value)
    }
}
