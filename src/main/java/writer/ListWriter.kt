package writer

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/** A response list writer, as the search-filter list writers reach it. */
interface ListWriter {
    interface ListItemWriter {
        fun writeObject(marshaller: ResponseFieldMarshaller?)
    }
}

/** Writes a query's variables to [InputFieldWriter]. */
interface InputFieldMarshaller {
    fun marshal(writer: InputFieldWriter)
}

/** Writes query variables: writeValue an int. */
interface InputFieldWriter {
    fun writeValue(value: Int?, name: String)

    fun writeString(name: String, value: String?)

    fun writeObject(name: String, marshaller: com.apollographql.apollo.api.internal.InputFieldMarshaller?)
}
