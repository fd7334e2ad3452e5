package j0

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/** A response writer, as the generated list writers reach it. */
interface u_2 {
    /** Writes one list's items: c an object, b a string, a an int. */
    interface a_2 {
        fun c(marshaller: ResponseFieldMarshaller?)

        fun b(value: String?)

        fun a(value: Int?)
    }
}
