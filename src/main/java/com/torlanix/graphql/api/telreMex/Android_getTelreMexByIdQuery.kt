// Generated from the Android_getTelreMexById operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.telreMex

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery

/** The shop's sale pages (telreMex) with the given ids, as product cards show them. */
class Android_getTelreMexByIdQuery(
    val shopId: Int,
    val ids: Input<List<Int>>,
    val includeSalePageGroup: Input<Boolean>,
) : GraphQlQuery<Android_getTelreMexByIdQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /**
     * Transient, so Java serialization of the query skips this object. It reads shopId, ids and
     * includeSalePageGroup live from the query.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // shopId is always put in. The other two are put in only when their Input is defined, so
        // an absent Input leaves its key out entirely, rather than sending null.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            // A defined Input whose value is null still adds the key, with null as its value.
            if (ids.defined) this["ids"] = ids.value
            if (includeSalePageGroup.defined) this["includeSalePageGroup"] = includeSalePageGroup.value
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
            // Same rule as valueMap: an absent ids writes nothing.
            if (ids.defined) {
                // A defined but null list is written as null. Otherwise each id is written as an
                // Int in list order; for example, [12, 7] sends ids [12, 7].
                writer.writeList("ids", ids.value?.let { list ->
                    InputFieldWriter.ListWriter { item -> list.forEach { item.writeInt(it) } }
                })
            }
            // writeBoolean is given the value even when it is null, as long as the Input is
            // defined.
            if (includeSalePageGroup.defined) writer.writeBoolean("includeSalePageGroup", includeSalePageGroup.value)
        }
    }

    /**
     * Always the same variables object, built once with the query.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Hands every response to Data.invoke, which reads the telreMex list.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Both the list and its entries are nullable, matching [SalePage] in the schema shape that
     * RESPONSE_FIELDS declares.
     */
    data class Data(
        val telreMex: List<TelreMex?>?,
    ) : Operation.Data {
        /**
         * Each entry is written through fragments.salePage's marshaller. A null entry, a null
         * fragments or a null salePage writes a null object in its place.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], telreMex) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.fragments?.salePage?.marshaller()) } }
        }

        companion object {
            /**
             * true marks telreMex nullable, so a missing list reads as null instead of throwing.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("telreMex", "telreMex", null, true, null),
            )

            /**
             * Each list object is read once and wrapped as TelreMex(Fragments(SalePage)). The
             * query spreads ...salePage straight into telreMex, so the fragment's fields are read
             * from the same reader with no extra level; invoke always fills fragments and
             * salePage.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(readList<TelreMex>(RESPONSE_FIELDS[0]) { it.readObject<TelreMex> { r -> TelreMex(Fragments(SalePage(r))) } })
            }
        }
    }

    /**
     * Holds only its fragments; the query selects no other field on telreMex.
     */
    data class TelreMex(val fragments: Fragments?)

    /**
     * salePage is nullable in the type, yet Data.invoke always sets it.
     */
    data class Fragments(val salePage: SalePage?)

    /** The salePage fragment: what a product card shows of a sale page. Dates in ms since the epoch. */
    data class SalePage(
        val salePageId: Int,
        val title: String?,
        val picUrl: String?,
        val picList: List<String?>?,
        val price: Double,
        val suggestPrice: Double,
        val isSoldOut: Boolean,
        val isComingSoon: Boolean,
        val soldOutActionType: String?,
        val soldCount: Int?,
        val isSoldCountVisible: Boolean,
        val isRestricted: Boolean,
        val isVisible: Boolean,
        val sellingStartDateTime: String?,
        val listingStartDateTime: String?,
    ) {
        /**
         * Writes in RESPONSE_FIELDS order; invoke reads in the same order, so the two must change
         * together.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeString(RESPONSE_FIELDS[2], picUrl)
            // Each picture URL is written as a string in list order, null entries included.
            writer.writeList(RESPONSE_FIELDS[3], picList) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
            writer.writeDouble(RESPONSE_FIELDS[4], price)
            writer.writeDouble(RESPONSE_FIELDS[5], suggestPrice)
            writer.writeBoolean(RESPONSE_FIELDS[6], isSoldOut)
            writer.writeBoolean(RESPONSE_FIELDS[7], isComingSoon)
            writer.writeString(RESPONSE_FIELDS[8], soldOutActionType)
            // soldCount is nullable, so a missing count is written as null rather than 0.
            writer.writeInt(RESPONSE_FIELDS[9], soldCount)
            writer.writeBoolean(RESPONSE_FIELDS[10], isSoldCountVisible)
            writer.writeBoolean(RESPONSE_FIELDS[11], isRestricted)
            writer.writeBoolean(RESPONSE_FIELDS[12], isVisible)
            writer.writeString(RESPONSE_FIELDS[13], sellingStartDateTime)
            writer.writeString(RESPONSE_FIELDS[14], listingStartDateTime)
        }

        companion object {
            /**
             * Indices 1, 2, 3, 8, 9, 13 and 14 are nullable. Every other field is required and is
             * read with !! in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("picUrl", "picUrl", null, true, null),
                ResponseField.forList("picList", "picList", null, true, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forDouble("suggestPrice", "suggestPrice", null, false, null),
                ResponseField.forBoolean("isSoldOut", "isSoldOut", null, false, null),
                ResponseField.forBoolean("isComingSoon", "isComingSoon", null, false, null),
                ResponseField.forString("soldOutActionType", "soldOutActionType", null, true, null),
                ResponseField.forInt("soldCount", "soldCount", null, true, null),
                ResponseField.forBoolean("isSoldCountVisible", "isSoldCountVisible", null, false, null),
                ResponseField.forBoolean("isRestricted", "isRestricted", null, false, null),
                ResponseField.forBoolean("isVisible", "isVisible", null, false, null),
                ResponseField.forString("sellingStartDateTime", "sellingStartDateTime", null, true, null),
                ResponseField.forString("listingStartDateTime", "listingStartDateTime", null, true, null),
            )

            /**
             * A null in any required field throws NullPointerException. picList keeps null
             * entries, because its item reader returns readString's result unchanged.
             */
            operator fun invoke(reader: ResponseReader): SalePage = reader.run {
                SalePage(
                    readInt(RESPONSE_FIELDS[0])!!,
                    readString(RESPONSE_FIELDS[1]),
                    readString(RESPONSE_FIELDS[2]),
                    readList<String>(RESPONSE_FIELDS[3]) { it.readString() },
                    readDouble(RESPONSE_FIELDS[4])!!,
                    readDouble(RESPONSE_FIELDS[5])!!,
                    readBoolean(RESPONSE_FIELDS[6])!!,
                    readBoolean(RESPONSE_FIELDS[7])!!,
                    readString(RESPONSE_FIELDS[8]),
                    readInt(RESPONSE_FIELDS[9]),
                    readBoolean(RESPONSE_FIELDS[10])!!,
                    readBoolean(RESPONSE_FIELDS[11])!!,
                    readBoolean(RESPONSE_FIELDS[12])!!,
                    readString(RESPONSE_FIELDS[13]),
                    readString(RESPONSE_FIELDS[14]),
                )
            }
        }
    }

    companion object {
        /**
         * Must equal the operation name inside QUERY_DOCUMENT.
         */
        const val OPERATION_NAME = "Android_getTelreMexById"
        /**
         * ids ([Int]) and includeSalePageGroup (Boolean) carry no !, so they may be null or left
         * out, as the variables object allows. The fragment's field list must match
         * RESPONSE_FIELDS.
         */
        val QUERY_DOCUMENT = "query Android_getTelreMexById(${'$'}shopId: Int!, ${'$'}ids: [Int], ${'$'}includeSalePageGroup: Boolean) { telreMex(shopId: ${'$'}shopId, ids: ${'$'}ids, includeSalePageGroup: ${'$'}includeSalePageGroup) { ...salePage } } fragment salePage on SalePage { salePageId title picUrl picList price suggestPrice isSoldOut isComingSoon soldOutActionType soldCount isSoldCountVisible isRestricted isVisible sellingStartDateTime listingStartDateTime }"
    }
}
