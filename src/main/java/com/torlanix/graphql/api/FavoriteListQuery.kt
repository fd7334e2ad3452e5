// Generated from the FavoriteList operation: its variables, the data it answers and how that data is read and written
// back.
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/** The signed-in member's favourite (traced) sale pages. */
class FavoriteListQuery(
    val shopId: Int,
) : GraphQlQuery<FavoriteListQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // linkedMapOf keeps insertion order; the single key must match the $shopId variable in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>("shopId" to shopId)

        // Writes the same shopId under the same name as valueMap, so the request body and the
        // variable map agree.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer -> writer.writeInt("shopId", shopId) }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Apollo passes a reader over the answer's data, and Data's companion invoke does the reading.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The list is null when the answer sends no favorite value, and any entry in it may itself be
     * null.
     */
    data class Data(
        val favorite: List<Favorite?>?,
    ) : Operation.Data {
        /**
         * A null list is written as null, and each null entry as a null object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], favorite) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            /**
             * marshaller and invoke both index into this array, so a field added to the query
             * needs an entry here and in both of them.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("favorite", "favorite", null, true, null),
            )

            /**
             * Each list item is read as an object and turned into a Favorite by Favorite's own
             * reader.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(readList<Favorite>(RESPONSE_FIELDS[0]) { it.readObject<Favorite> { r -> Favorite(r) } })
            }
        }
    }

    /**
     * price and suggestPrice are read as Double through forDouble fields, not as BigDecimal.
     */
    data class Favorite(
        val salePageId: Int,
        val title: String?,
        val picUrl: String?,
        val price: Double?,
        val suggestPrice: Double?,
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS index order, 0 to 4.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeString(RESPONSE_FIELDS[2], picUrl)
            writer.writeDouble(RESPONSE_FIELDS[3], price)
            writer.writeDouble(RESPONSE_FIELDS[4], suggestPrice)
        }

        companion object {
            /**
             * Only salePageId is marked not optional (false); the other four may be null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("picUrl", "picUrl", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Favorite = reader.run {
                // readInt(...)!! throws when an entry lacks salePageId, so the whole parse fails
                // rather than yielding a Favorite without an id.
                Favorite(
                    readInt(RESPONSE_FIELDS[0])!!,
                    readString(RESPONSE_FIELDS[1]),
                    readString(RESPONSE_FIELDS[2]),
                    readDouble(RESPONSE_FIELDS[3]),
                    readDouble(RESPONSE_FIELDS[4]),
                )
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "FavoriteList"
        /**
         * ${'$'} puts in a literal dollar sign, because a bare $shopId would be a Kotlin string
         * template; GraphQlQuery minifies this text before sending and hashing it.
         */
        val QUERY_DOCUMENT = "query FavoriteList(${'$'}shopId: Int!) { favorite(shopId: ${'$'}shopId) { salePageId title picUrl price suggestPrice } }"
    }
}
