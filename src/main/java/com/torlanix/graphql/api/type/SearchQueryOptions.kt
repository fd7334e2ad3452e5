package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/** Options of a search: the category it is limited to. */
data class SearchQueryOptions(val categoryId: Input<Int> = Input.absent()) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (categoryId.defined) writer.writeInt("categoryId", categoryId.value)
    }
}
