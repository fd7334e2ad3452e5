// Generated from the Android_getIxroRixDetail operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.ixrorix

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.WorkFilterInput
import h0.OptionalInput

/**
 * workId and isLoadBoardModule follow defaulted parameters but have no defaults. A call must
 * therefore name them, unless it passes every argument in order.
 */
class Android_getIxroRixDetailQuery(
    val shopId: Int,
    val boardPagingOpts: OptionalInput<PagingInput> = OptionalInput.absent(),
    val workPagingOpts: OptionalInput<PagingInput> = OptionalInput.absent(),
    val workFilters: OptionalInput<List<WorkFilterInput?>> = OptionalInput.absent(),
    val workId: String,
    val isLoadBoardModule: Boolean,
) : GraphQlQuery<Android_getIxroRixDetailQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys go in a fixed order: shopId, then any of the three options whose b is true, then
        // workId and isLoadBoardModule, which are always present. For example, with only
        // workPagingOpts.b true the keys are shopId, workPagingOpts, workId and isLoadBoardModule.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            if (boardPagingOpts.b) this["boardPagingOpts"] = boardPagingOpts.a
            if (workPagingOpts.b) this["workPagingOpts"] = workPagingOpts.a
            if (workFilters.b) this["workFilters"] = workFilters.a
            this["workId"] = workId
            this["isLoadBoardModule"] = isLoadBoardModule
        }

        // Writing the variables is handed to IxroRixDetailVariablesMarshaller, which gets this
        // query and a writer passed through GraphQlWriters.input. The labeled this points at the
        // query, not at the anonymous Variables object.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            IxroRixDetailVariablesMarshaller(this@Android_getIxroRixDetailQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Data(it) with a ResponseReader resolves to the companion invoke operator, not to the
     * constructor, which takes a WorkDetail.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    data class Data(
        val workDetail: WorkDetail?,
    ) : Operation.Data {
    /**
     * A null workDetail is written as a null object, because workDetail?.marshaller() yields null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], workDetail?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("workDetail", "workDetail", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The workDetail field is optional, so the result is null when the response has
                // none.
                val workDetail = readObject<WorkDetail>(RESPONSE_FIELDS[0]) { WorkDetail(it) }
                Data(workDetail)
            }
        }
    }

    /**
     * WorkDetail holds Content, Product and Board lists. Board nests its own work type, Work1,
     * which in turn nests Content1, so each level has its own reader and writer code.
     */
    data class WorkDetail(
        val workId: String,
        val title: String,
        val contents: List<Content?>?,
        val products: List<Product?>?,
        val boards: List<Board?>?,
    ) {
    /**
     * Writes workId, title, contents, products and boards at indexes 0 to 4. Each list goes
     * through its own list writer, and the order must stay aligned with RESPONSE_FIELDS and
     * invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], workId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], contents) { value, listItemWriter -> IxroRixDetailListOfContentWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[3], products) { value, listItemWriter -> IxroRixDetailListOfProductWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[4], boards) { value, listItemWriter -> IxroRixDetailListOfBoardWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("workId", "workId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("contents", "contents", null, true, null),
                ResponseField.forList("products", "products", null, true, null),
                ResponseField.forList("boards", "boards", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): WorkDetail = reader.run {
                // workId and title are required and throw at !! if missing. The three lists below
                // are optional and are read item by item through each nested type's invoke.
                val workId = readString(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val contents = readList<Content>(RESPONSE_FIELDS[2]) { it.readObject<Content> { r -> Content(r) } }
                val products = readList<Product>(RESPONSE_FIELDS[3]) { it.readObject<Product> { r -> Product(r) } }
                val boards = readList<Board>(RESPONSE_FIELDS[4]) { it.readObject<Board> { r -> Board(r) } }
                WorkDetail(workId, title, contents, products, boards)
            }
        }
    }

    data class Content(
        val type: String,
        val text: String,
    ) {
    /**
     * Content writes its two required strings back at the indexes invoke reads them from.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], type)
            writer.writeString(RESPONSE_FIELDS[1], text)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forString("text", "text", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Content = reader.run {
                val type = readString(RESPONSE_FIELDS[0])!!
                val text = readString(RESPONSE_FIELDS[1])!!
                Content(type, text)
            }
        }
    }

    /**
     * All three product fields are required: RESPONSE_FIELDS passes false for each of them.
     */
    data class Product(
        val salePageId: Int,
        val title: String,
        val price: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeDouble(RESPONSE_FIELDS[2], price)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Product = reader.run {
                val salePageId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                // price is read as a Double. A missing salePageId, title or price throws at !!, so
                // the whole detail fails to map.
                val price = readDouble(RESPONSE_FIELDS[2])!!
                Product(salePageId, title, price)
            }
        }
    }

    data class Board(
        val boardId: Int,
        val title: String,
        val works: List<Work1?>?,
    ) {
    /**
     * Writes boardId, title and then the works list. The works list goes through
     * IxroRixDetailListOfWork1Writer wrapped by GraphQlWriters.listItem.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], boardId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], works) { value, listItemWriter -> IxroRixDetailListOfWork1Writer(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("boardId", "boardId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("works", "works", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Board = reader.run {
                // boardId and title are required. works may be null, and its items are built by
                // Work1's invoke.
                val boardId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val works = readList<Work1>(RESPONSE_FIELDS[2]) { it.readObject<Work1> { r -> Work1(r) } }
                Board(boardId, title, works)
            }
        }
    }

    /**
     * Work1 has the same required workId and title as WorkDetail but carries only a Content1 list,
     * with no products or boards.
     */
    data class Work1(
        val workId: String,
        val title: String,
        val contents: List<Content1?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], workId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], contents) { value, listItemWriter -> IxroRixDetailListOfContent1Writer(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("workId", "workId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("contents", "contents", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Work1 = reader.run {
                // A missing workId or title throws at !!. contents is optional, and its items are
                // built by Content1's invoke.
                val workId = readString(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val contents = readList<Content1>(RESPONSE_FIELDS[2]) { it.readObject<Content1> { r -> Content1(r) } }
                Work1(workId, title, contents)
            }
        }
    }

    /**
     * Content1 has the same shape as Content, but it is a separate class. A Content1 from a
     * board's work cannot be passed where a Content is expected, or the other way around.
     */
    data class Content1(
        val type: String,
        val text: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], type)
            writer.writeString(RESPONSE_FIELDS[1], text)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forString("text", "text", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Content1 = reader.run {
                // Both strings are required. A missing type or text throws at !!.
                val type = readString(RESPONSE_FIELDS[0])!!
                val text = readString(RESPONSE_FIELDS[1])!!
                Content1(type, text)
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_getIxroRixDetail"

        /**
         * ${'$'} gives a literal dollar sign. workId is String! and isLoadBoardModule is Boolean!,
         * and both are always sent. The selection set nests boards, then works, then contents,
         * three levels deep, matching WorkDetail, Board, Work1 and Content1.
         */
        val QUERY_DOCUMENT = "query Android_getIxroRixDetail(${'$'}shopId: Int!, ${'$'}boardPagingOpts: PagingInput, ${'$'}workPagingOpts: PagingInput, ${'$'}workFilters: [WorkFilterInput], ${'$'}workId: String!, ${'$'}isLoadBoardModule: Boolean!) { workDetail(shopId: ${'$'}shopId, boardPagingOpts: ${'$'}boardPagingOpts, workPagingOpts: ${'$'}workPagingOpts, workFilters: ${'$'}workFilters, workId: ${'$'}workId, isLoadBoardModule: ${'$'}isLoadBoardModule) { workId title contents { type text } products { salePageId title price } boards { boardId title works { workId title contents { type text } } } } }"
    }
}
