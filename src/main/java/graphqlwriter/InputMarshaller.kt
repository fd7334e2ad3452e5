package graphqlwriter

import java.io.IOException

/** Writes a query's variables to [InputWriter]. */
interface InputMarshaller {
    @Throws(IOException::class)
    fun marshal(writer: InputWriter)
}

/** Writes query variables: writeValue an int. */
interface InputWriter {
    fun writeValue(value: Int?, name: String)

    fun writeString(name: String, value: String?)
}
