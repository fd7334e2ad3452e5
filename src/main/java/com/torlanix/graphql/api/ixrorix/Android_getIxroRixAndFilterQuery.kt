// Generated from the Android_getIxroRixAndFilter operation: its variables, the data it answers and how that data is read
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
 * shopId is required. The three OptionalInput parameters default to OptionalInput.absent(), so a
 * caller can pass only shopId.
 */
class Android_getIxroRixAndFilterQuery(
    val shopId: Int,
    val boardPagingOpts: OptionalInput<PagingInput> = OptionalInput.absent(),
    val workPagingOpts: OptionalInput<PagingInput> = OptionalInput.absent(),
    val workFilters: OptionalInput<List<WorkFilterInput?>> = OptionalInput.absent(),
) : GraphQlQuery<Android_getIxroRixAndFilterQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // shopId is always put. Each OptionalInput adds its key only when its b property is true,
        // and the value put is its a; when b is false, the key is left out of the map entirely
        // rather than mapped to null.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            if (boardPagingOpts.b) this["boardPagingOpts"] = boardPagingOpts.a
            if (workPagingOpts.b) this["workPagingOpts"] = workPagingOpts.a
            if (workFilters.b) this["workFilters"] = workFilters.a
        }

        // Writing the variables is handed to IxroRixAndFilterVariablesMarshaller, which gets the
        // whole query and a writer passed through GraphQlWriters.input. The label
        // this@Android_getIxroRixAndFilterQuery is needed because a plain this here would mean the
        // anonymous Variables object.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            IxroRixAndFilterVariablesMarshaller(this@Android_getIxroRixAndFilterQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Data(it) with a ResponseReader resolves to the companion invoke operator, not to the
     * constructor, which takes an IxroRix.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    data class Data(
        val ixroRix: IxroRix?,
    ) : Operation.Data {
    /**
     * A null ixroRix is written as a null object, since ixroRix?.marshaller() yields null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], ixroRix?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("ixroRix", "ixroRix", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The field is optional, so ixroRix is null when the response has none. Otherwise
                // it is built by IxroRix's invoke.
                val ixroRix = readObject<IxroRix>(RESPONSE_FIELDS[0]) { IxroRix(it) }
                Data(ixroRix)
            }
        }
    }

    data class IxroRix(
        val filters: List<Filter?>?,
        val boards: List<Board?>?,
        val data: List<Data1?>?,
    ) {
    /**
     * Each list goes back through its own list writer, wrapped with GraphQlWriters.listItem, in
     * the order filters, boards, data. This matches RESPONSE_FIELDS indexes 0 to 2.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], filters) { value, listItemWriter -> IxroRixAndFilterListOfFilterWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[1], boards) { value, listItemWriter -> IxroRixAndFilterListOfBoardWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[2], data) { value, listItemWriter -> IxroRixAndFilterListOfData1Writer(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("filters", "filters", null, true, null),
                ResponseField.forList("boards", "boards", null, true, null),
                ResponseField.forList("data", "data", null, true, null),
            )

            /**
             * The three lists are read in field order. Each may be null, because its field is
             * optional, and items inside each list may be null as well.
             */
            operator fun invoke(reader: ResponseReader): IxroRix = reader.run {
                val filters = readList<Filter>(RESPONSE_FIELDS[0]) { it.readObject<Filter> { r -> Filter(r) } }
                val boards = readList<Board>(RESPONSE_FIELDS[1]) { it.readObject<Board> { r -> Board(r) } }
                val data = readList<Data1>(RESPONSE_FIELDS[2]) { it.readObject<Data1> { r -> Data1(r) } }
                IxroRix(filters, boards, data)
            }
        }
    }

    /**
     * key and name are non-null: both RESPONSE_FIELDS entries pass false for optional, and invoke
     * enforces this with !!.
     */
    data class Filter(
        val key: String,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], key)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Filter = reader.run {
                // !! throws a NullPointerException if key is missing, so the whole response fails
                // to map instead of producing a partial Filter.
                val key = readString(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                Filter(key, name)
            }
        }
    }

    /**
     * Board has a required boardId and title and an optional list of Content items.
     */
    data class Board(
        val boardId: Int,
        val title: String,
        val contents: List<Content?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], boardId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], contents) { value, listItemWriter -> IxroRixAndFilterListOfContentWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("boardId", "boardId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("contents", "contents", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Board = reader.run {
                // A missing boardId or title throws at !!. contents may be null, and each of its
                // items is built by Content's invoke.
                val boardId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val contents = readList<Content>(RESPONSE_FIELDS[2]) { it.readObject<Content> { r -> Content(r) } }
                Board(boardId, title, contents)
            }
        }
    }

    /**
     * type and text are both required. Reading throws at !! if either is absent.
     */
    data class Content(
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

            operator fun invoke(reader: ResponseReader): Content = reader.run {
                val type = readString(RESPONSE_FIELDS[0])!!
                val text = readString(RESPONSE_FIELDS[1])!!
                Content(type, text)
            }
        }
    }

    /**
     * Holds the data field of ixroRix: a required totalCount and an optional list of Work items.
     */
    data class Data1(
        val totalCount: Int,
        val works: List<Work?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], totalCount)
            writer.writeList(RESPONSE_FIELDS[1], works) { value, listItemWriter -> IxroRixAndFilterListOfWorkWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forList("works", "works", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data1 = reader.run {
                // totalCount is read as a required Int, so a missing value throws here.
                val totalCount = readInt(RESPONSE_FIELDS[0])!!
                val works = readList<Work>(RESPONSE_FIELDS[1]) { it.readObject<Work> { r -> Work(r) } }
                Data1(totalCount, works)
            }
        }
    }

    /**
     * workId and title are required. tags is an optional list whose elements, when the list is
     * present, must all be non-null.
     */
    data class Work(
        val workId: String,
        val title: String,
        val tags: List<String>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], workId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], tags) { value, listItemWriter -> IxroRixAndFilterListOfStringWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("workId", "workId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("tags", "tags", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Work = reader.run {
                val workId = readString(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                // A null tags list stays null through ?.map, but a null element inside it throws
                // at it!!. For example, ["a", null] fails the mapping, while a null list gives
                // tags = null.
                val tags = readList<String>(RESPONSE_FIELDS[2]) { it.readString() }?.map { it!! }
                Work(workId, title, tags)
            }
        }
    }

    companion object {
        /**
         * Equal to the operation name written inside QUERY_DOCUMENT.
         */
        const val OPERATION_NAME = "Android_getIxroRixAndFilter"

        /**
         * The nullable PagingInput and [WorkFilterInput] parameters correspond to the
         * OptionalInput properties, and shopId is Int!. The selection set mirrors the nested
         * RESPONSE_FIELDS of IxroRix, Filter, Board, Content, Data1 and Work.
         */
        val QUERY_DOCUMENT = "query Android_getIxroRixAndFilter(${'$'}shopId: Int!, ${'$'}boardPagingOpts: PagingInput, ${'$'}workPagingOpts: PagingInput, ${'$'}workFilters: [WorkFilterInput]) { ixroRix(shopId: ${'$'}shopId, boardPagingOpts: ${'$'}boardPagingOpts, workPagingOpts: ${'$'}workPagingOpts, workFilters: ${'$'}workFilters) { filters { key name } boards { boardId title contents { type text } } data { totalCount works { workId title tags } } } }"
    }
}
