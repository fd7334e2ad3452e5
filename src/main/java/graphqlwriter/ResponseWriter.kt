package graphqlwriter

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/** A response writer, as the custom-UI list writers reach it. */
interface ResponseWriter {
    interface ListItemWriter {
        fun writeObject(marshaller: ResponseFieldMarshaller?)

        fun writeString(value: String?)
    }
}
