// Generated from the Android_reservationOrderList operation: its variables, the data it answers and how that data is
// read and written back.
package com.torlanix.graphql.api.catering

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery

/** The signed-in member's upcoming table reservations at the shop's restaurants. */
class Android_reservationOrderListQuery(
    val shopId: Int,
) : GraphQlQuery<Android_reservationOrderListQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /**
     * Marked transient so serializers that honour that JVM flag leave the variables object out.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys keep insertion order; "shopId" must match the $shopId variable name in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>("shopId" to shopId)

        // Writes shopId under the name valueMap uses, so both views of the variables agree.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Apollo hands over the answer's data reader; Data.invoke reads the rest of the tree: Data,
     * then Catering, then ReservationOrder.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * catering is null when the answer has no catering object or sends null for it.
     */
    data class Data(
        val catering: Catering?,
    ) : Operation.Data {
        /**
         * A null catering is written as a null object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], catering?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("catering", "catering", null, true, null),
            )

            /**
             * readObject calls Catering's reader only for an object that is present, so a null
             * field gives a null catering.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(readObject<Catering>(RESPONSE_FIELDS[0]) { Catering(it) })
            }
        }
    }

    /**
     * Both the list and each entry in it may be null.
     */
    data class Catering(
        val reservationOrders: List<ReservationOrder?>?,
    ) {
        /**
         * Writes each order through its own marshaller; a null entry becomes a null object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], reservationOrders) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("reservationOrders", "reservationOrders", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Catering = reader.run {
                Catering(readList<ReservationOrder>(RESPONSE_FIELDS[0]) { it.readObject<ReservationOrder> { r -> ReservationOrder(r) } })
            }
        }
    }

    /**
     * Every field is nullable, so an order is built even when all its values are missing;
     * reservationTime is kept as the text the server sent, unparsed.
     */
    data class ReservationOrder(
        val orderCode: String?,
        val storeName: String?,
        val reservationTime: String?,
        val partySize: Int?,
        val status: String?,
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS index order; reordering one without the other would
         * write values under the wrong names.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], orderCode)
            writer.writeString(RESPONSE_FIELDS[1], storeName)
            writer.writeString(RESPONSE_FIELDS[2], reservationTime)
            writer.writeInt(RESPONSE_FIELDS[3], partySize)
            writer.writeString(RESPONSE_FIELDS[4], status)
        }

        companion object {
            /**
             * All five fields are marked optional (true), so the reader here never throws for a
             * missing field.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("orderCode", "orderCode", null, true, null),
                ResponseField.forString("storeName", "storeName", null, true, null),
                ResponseField.forString("reservationTime", "reservationTime", null, true, null),
                ResponseField.forInt("partySize", "partySize", null, true, null),
                ResponseField.forString("status", "status", null, true, null),
            )

            /**
             * Reads by the same indexes, 0 to 4, that marshaller writes.
             */
            operator fun invoke(reader: ResponseReader): ReservationOrder = reader.run {
                ReservationOrder(
                    readString(RESPONSE_FIELDS[0]),
                    readString(RESPONSE_FIELDS[1]),
                    readString(RESPONSE_FIELDS[2]),
                    readInt(RESPONSE_FIELDS[3]),
                    readString(RESPONSE_FIELDS[4]),
                )
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_reservationOrderList"
        /**
         * Nests reservationOrders inside catering to match the Data, Catering, ReservationOrder
         * classes; ${'$'} is a literal dollar sign.
         */
        val QUERY_DOCUMENT = "query Android_reservationOrderList(${'$'}shopId: Int!) { catering(shopId: ${'$'}shopId) { reservationOrders { orderCode storeName reservationTime partySize status } } }"
    }
}
