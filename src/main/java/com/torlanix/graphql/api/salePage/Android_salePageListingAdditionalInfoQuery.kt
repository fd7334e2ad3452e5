// Generated from the Android_salePageListingAdditionalInfo operation: its variables, the data it answers and how that
// data is read and written back.
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.product.data.SpecChartData

/**
 * Needs shopId, id and source, which fill $shopId, $id and $source. All three are required in
 * QUERY_DOCUMENT.
 */
class Android_salePageListingAdditionalInfoQuery(
    val shopId: Int,
    val id: String,
    val source: SalePageSourceType,
) : GraphQlQuery<Android_salePageListingAdditionalInfoQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // The map keeps source as the enum value, while the marshaller below writes it as its
        // rawValue string.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["id"] = id
            this["source"] = source
        }

        // Each name written must match a variable in QUERY_DOCUMENT. The SalePageSourceType! value
        // goes out as source.rawValue, a string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
            writer.writeString("id", id)
            writer.writeString("source", source.rawValue)
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * salePageListing is optional and comes back null when the server answers null.
     */
    data class Data(
        val salePageListing: SalePageListing?,
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], salePageListing?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("salePageListing", "salePageListing", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(readObject<SalePageListing>(RESPONSE_FIELDS[0]) { SalePageListing(it) })
            }
        }
    }

    /**
     * badges is a nullable list of nullable strings. specChart is an optional nested object that
     * specChartData converts to SpecChartData.
     */
    data class SalePageListing(
        val badges: List<String?>?,
        val specChart: SpecChart?,
    ) {
        /**
         * Replaces a null row list with an empty one, a null row with no cells, and a null cell
         * with an empty string. For example, rows [Row(["S", null]), null] become [["S", ""], []].
         * A null specChart gives null.
         */
        fun specChartData(): SpecChartData? =
            specChart?.let { SpecChartData(it.title, it.rows.orEmpty().map { row -> row?.cells.orEmpty().map { c -> c.orEmpty() } }) }

        /**
         * badges is written by looping over the list itself. For a null list the safe call skips
         * the loop, and a null badge is passed to writeString as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], badges) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
            writer.writeObject(RESPONSE_FIELDS[1], specChart?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("badges", "badges", null, true, null),
                ResponseField.forObject("specChart", "specChart", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SalePageListing = reader.run {
                // Items are read with readString, and null items are kept rather than narrowed
                // with !!.
                val badges = readList<String>(RESPONSE_FIELDS[0]) { it.readString() }
                val specChart = readObject<SpecChart>(RESPONSE_FIELDS[1]) { SpecChart(it) }
                SalePageListing(badges, specChart)
            }
        }
    }

    /**
     * title is required. rows may be null, and so may each row in it.
     */
    data class SpecChart(
        val title: String,
        val rows: List<Row?>?,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            // Each present row is written by its own marshaller. A null row writes a null object
            // in its place.
            writer.writeList(RESPONSE_FIELDS[1], rows) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("rows", "rows", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SpecChart = reader.run {
                // A missing title throws at the !!.
                val title = readString(RESPONSE_FIELDS[0])!!
                // Null rows stay in the list; specChartData is where they become empty cell lists.
                val rows = readList<Row>(RESPONSE_FIELDS[1]) { it.readObject<Row> { r -> Row(r) } }
                SpecChart(title, rows)
            }
        }
    }

    data class Row(
        val cells: List<String?>?,
    ) {
        /**
         * Cells are written one by one with writeString, null cells included. A null list skips
         * the loop.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], cells) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("cells", "cells", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Row = reader.run {
                Row(readList<String>(RESPONSE_FIELDS[0]) { it.readString() })
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_salePageListingAdditionalInfo"
        /**
         * trimIndent drops the raw string's common indentation. ${'$'} still gives a literal
         * dollar sign, since $ starts a template in raw strings too.
         */
        val QUERY_DOCUMENT = """
            query Android_salePageListingAdditionalInfo(${'$'}shopId: Int!, ${'$'}id: String!, ${'$'}source: SalePageSourceType!) {
              salePageListing(shopId: ${'$'}shopId, id: ${'$'}id, source: ${'$'}source) {
                badges
                specChart { title rows { cells } }
              }
            }
        """.trimIndent()
    }
}
