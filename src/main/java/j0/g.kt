package j0

import com.apollographql.apollo.api.internal.InputFieldMarshaller

/** Writes a query's variables: c an int, f a boolean, a an input object, b a list. */
interface g {
    fun c(value: Int?, name: String)

    fun f(value: Boolean?, name: String)

    fun a(name: String, marshaller: InputFieldMarshaller?)

    fun b(name: String, listWriter: b_2?)

    fun writeString(name: String, value: String?)

    /** Writes a list variable's items. */
    interface b_2 {
        fun write(listItemWriter: a_2)
    }

    /** One list variable's items: c an input object. */
    interface a_2 {
        fun c(marshaller: InputFieldMarshaller?)
    }
}
