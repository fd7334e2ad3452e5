// Generated from the HotSaleRankingList operation: its variables, the data it answers and how that data is read and
// written back.
package com.torlanix.graphql.api.hotsale

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery

/** The shop's best sellers of a period, ranked; categoryId -1 ranks the whole shop. */
class HotSaleRankingListQuery(
    val shopId: Int,
    val categoryId: Int,
    val period: String,
) : GraphQlQuery<HotSaleRankingListQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // linkedMapOf keeps insertion order, so the map always lists shopId, categoryId and period
        // in that order. All three are non-null and always present, which matches the Int! and
        // String! parameters declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>("shopId" to shopId, "categoryId" to categoryId, "period" to period)

        // Writes the same three variables with typed writers. The names used here must stay equal
        // to the $shopId, $categoryId and $period parameters of QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
            writer.writeInt("categoryId", categoryId)
            writer.writeString("period", period)
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * The Data constructor takes a list, not a ResponseReader, so Data(it) resolves to the
     * companion invoke operator below, which reads the response.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    data class Data(
        val hotSaleRankingList: List<HotSaleRankingList?>?,
    ) : Operation.Data {
        /**
         * Writes the list back under the field it was read from. A null item is handed to
         * writeObject as null, because it?.marshaller() yields null, rather than being skipped.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], hotSaleRankingList) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            /**
             * The fourth argument, true, marks the field as optional, matching the nullable
             * hotSaleRankingList. Index 0 here is the index that both marshaller and invoke use.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("hotSaleRankingList", "hotSaleRankingList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // Each list item is read as an object through HotSaleRankingList's own invoke. A
                // list that is absent or null leaves hotSaleRankingList null, and single items may
                // be null too.
                Data(readList<HotSaleRankingList>(RESPONSE_FIELDS[0]) { it.readObject<HotSaleRankingList> { r -> HotSaleRankingList(r) } })
            }
        }
    }

    /**
     * All nine properties are nullable, so an item that lacks any field still maps without
     * throwing.
     */
    data class HotSaleRankingList(
        val salePageId: Int?,
        val title: String?,
        val picUrl: String?,
        val price: Double?,
        val suggestPrice: Double?,
        val pairsPrice: Double?,
        val priceDisplayType: String?,
        val rank: Int?,
        val isSoldOut: Boolean?,
    ) {
        /**
         * Writes the fields at the same indexes, and in the same order, as RESPONSE_FIELDS.
         * Reordering this array or these calls has to be done in both places together.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeString(RESPONSE_FIELDS[2], picUrl)
            writer.writeDouble(RESPONSE_FIELDS[3], price)
            writer.writeDouble(RESPONSE_FIELDS[4], suggestPrice)
            writer.writeDouble(RESPONSE_FIELDS[5], pairsPrice)
            writer.writeString(RESPONSE_FIELDS[6], priceDisplayType)
            writer.writeInt(RESPONSE_FIELDS[7], rank)
            writer.writeBoolean(RESPONSE_FIELDS[8], isSoldOut)
        }

        companion object {
            /**
             * Every entry passes true for optional, matching the nullable properties. Index i here
             * is field i in both marshaller and invoke; for example, index 3 is price and index 7
             * is rank.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, true, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("picUrl", "picUrl", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, null),
                ResponseField.forDouble("pairsPrice", "pairsPrice", null, true, null),
                ResponseField.forString("priceDisplayType", "priceDisplayType", null, true, null),
                ResponseField.forInt("rank", "rank", null, true, null),
                ResponseField.forBoolean("isSoldOut", "isSoldOut", null, true, null),
            )

            /**
             * Reads each field by index and passes the results positionally. The constructor
             * parameter order must therefore stay aligned with the RESPONSE_FIELDS indexes, or
             * values would land in the wrong property.
             */
            operator fun invoke(reader: ResponseReader): HotSaleRankingList = reader.run {
                HotSaleRankingList(
                    readInt(RESPONSE_FIELDS[0]),
                    readString(RESPONSE_FIELDS[1]),
                    readString(RESPONSE_FIELDS[2]),
                    readDouble(RESPONSE_FIELDS[3]),
                    readDouble(RESPONSE_FIELDS[4]),
                    readDouble(RESPONSE_FIELDS[5]),
                    readString(RESPONSE_FIELDS[6]),
                    readInt(RESPONSE_FIELDS[7]),
                    readBoolean(RESPONSE_FIELDS[8]),
                )
            }
        }
    }

    companion object {
        /**
         * Passed to the GraphQlQuery constructor together with QUERY_DOCUMENT, and equal to the
         * operation name written inside that document.
         */
        const val OPERATION_NAME = "HotSaleRankingList"
        /**
         * ${'$'} inserts a literal dollar sign, because a bare $ in a Kotlin string starts a
         * template. The selection set lists exactly the nine fields of HotSaleRankingList's
         * RESPONSE_FIELDS.
         */
        val QUERY_DOCUMENT = "query HotSaleRankingList(${'$'}shopId: Int!, ${'$'}categoryId: Int!, ${'$'}period: String!) { hotSaleRankingList(shopId: ${'$'}shopId, categoryId: ${'$'}categoryId, period: ${'$'}period) { salePageId title picUrl price suggestPrice pairsPrice priceDisplayType rank isSoldOut } }"
    }
}
