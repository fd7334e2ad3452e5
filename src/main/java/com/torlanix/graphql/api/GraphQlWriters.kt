/*
 * Adapts Apollo's list-item and input-field writers to the several writer interfaces that the
 * generated writers and variables marshallers are written against. listItem and input wrap a
 * writer in ListItemWriters or InputWriters. Each method of those classes forwards one call to the
 * wrapped Apollo writer, so every value reaches Apollo unchanged. Some interfaces take the value
 * before the field name, and their methods swap the two for Apollo's name-first calls.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import j0.g
import j0.u_2

/**
 * Lets the generated list writers and variables marshallers, whichever writer names they use,
 * write through Apollo's writers.
 */
object GraphQlWriters {
    fun listItem(writer: ResponseWriter.ListItemWriter): ListItemWriters = ListItemWriters(writer)

    fun input(writer: InputFieldWriter): InputWriters = InputWriters(writer)
}

/**
 * Each override forwards straight to w; the one-letter methods and the named ones write objects
 * and strings the same way.
 */
class ListItemWriters(private val w: ResponseWriter.ListItemWriter) :
    u_2.a_2,
    graphqlwriter.ResponseWriter.ListItemWriter,
    graphqlapi.ResponseWriter.ListItemWriter,
    writer.ListWriter.ListItemWriter {
    override fun c(marshaller: ResponseFieldMarshaller?) = w.writeObject(marshaller)

    override fun b(value: String?) = w.writeString(value)

    override fun a(value: Int?) = w.writeInt(value)

    override fun writeObject(marshaller: ResponseFieldMarshaller?) = w.writeObject(marshaller)

    override fun writeString(value: String?) = w.writeString(value)
}

class InputWriters(private val w: InputFieldWriter) :
    g,
    graphqlwriter.InputWriter,
    writer.InputFieldWriter,
    graphqlapi.LoyaltyPointView {
    /**
     * The value comes first here but second in Apollo's writeInt, so the arguments are swapped.
     */
    override fun c(value: Int?, name: String) = w.writeInt(name, value)

    override fun f(value: Boolean?, name: String) = w.writeBoolean(name, value)

    override fun a(name: String, marshaller: InputFieldMarshaller?) = w.writeObject(name, marshaller)

    /**
     * A null list writer is passed on as null. Otherwise it is wrapped as Apollo's ListWriter, and
     * when Apollo calls write, each item the list hands over goes to Apollo's item writer as an
     * object.
     */
    override fun b(name: String, listWriter: g.b_2?) = w.writeList(
        name,
        listWriter?.let { list ->
            object : InputFieldWriter.ListWriter {
                override fun write(listItemWriter: InputFieldWriter.ListItemWriter) =
                    list.write(object : g.a_2 {
                        override fun c(marshaller: InputFieldMarshaller?) = listItemWriter.writeObject(marshaller)
                    })
            }
        },
    )

    override fun writeString(name: String, value: String?) = w.writeString(name, value)

    /**
     * writeValue and writeField both take the value first, and both write an Int under the given
     * name.
     */
    override fun writeValue(value: Int?, name: String) = w.writeInt(name, value)

    override fun writeObject(name: String, marshaller: InputFieldMarshaller?) = w.writeObject(name, marshaller)

    override fun writeField(value: Int?, name: String) = w.writeInt(name, value)
}
