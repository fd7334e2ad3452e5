// Generated from the Android_searchFilters operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.search

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters
import com.torlanix.graphql.api.type.SearchQueryOptions
import com.torlanix.graphql.api.type.SearchType

/**
 * Holds the four variables sent with the searchFilters field and turns its answer into Data. The
 * shopId default calls AppSettings.getShopId() again each time a caller omits it. searchType and
 * queryOpts default to absent, so they are left out of the request. The constructor's queryOpts
 * parameter is shadowed by the property below: when categoryId is non-null, any queryOpts passed
 * in is dropped. For example, passing both queryOpts and categoryId = 7 sends options carrying
 * only categoryId 7.
 */
class Android_searchFiltersQuery(
    val shopId: Int = com.torlanix.base.config.AppSettings.getShopId(),
    val keyword: String,
    val searchType: Input<SearchType> = Input.absent(),
    queryOpts: Input<SearchQueryOptions> = Input.absent(),
    categoryId: Int? = null,
) : GraphQlQuery<Android_searchFiltersQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /** The search options; a categoryId given limits the search to that category. */
    val queryOpts: Input<SearchQueryOptions> =
        if (categoryId != null) Input.fromNullable(SearchQueryOptions(Input.fromNullable(categoryId))) else queryOpts

    /**
     * Marked transient so Java serialization of the query skips this anonymous Variables instance,
     * which refers back to the enclosing query's properties.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a fresh insertion-ordered map on each call. shopId and keyword are always
        // present; an Input adds its key only when defined. An absent Input omits the key, whereas
        // Input.fromNullable(null) is defined and puts the key with a null value, so the two reach
        // the server differently.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["keyword"] = keyword
            if (searchType.defined) this["searchType"] = searchType.value
            if (queryOpts.defined) this["queryOpts"] = queryOpts.value
        }

        // Writes the variables through SearchFiltersVariablesMarshaller, wrapping the raw writer
        // with GraphQlWriters.input. It does not read valueMap, so the two paths list the
        // variables separately and a new variable has to be added to both.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            SearchFiltersVariablesMarshaller(this@Android_searchFiltersQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    /**
     * Returns the same Variables object on every call rather than building a new one.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Each mapper builds Data from the root reader through Data's companion invoke, which in turn
     * reads every nested level.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Root of the answer; searchFilters is null when the server sends null for that nullable
     * field.
     */
    data class Data(
        val searchFilters: SearchFilters?,
    ) : Operation.Data {
    /**
     * Writes the answer back in the shape it was read; a null searchFilters passes a null
     * marshaller for that field.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], searchFilters?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("searchFilters", "searchFilters", null, true, null),
            )

            /**
             * readObject yields null when the field is null and otherwise hands a nested reader to
             * the SearchFilters invoke.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val searchFilters = readObject<SearchFilters>(RESPONSE_FIELDS[0]) { SearchFilters(it) }
                Data(searchFilters)
            }
        }
    }

    /**
     * totalCount is required while categoryList may be null; when present, the list never holds
     * null items, because invoke rejects them.
     */
    data class SearchFilters(
        val totalCount: Int,
        val categoryList: List<Category1>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], totalCount)
            // Each category item is written by Category1ListMarshaller through the
            // GraphQlWriters.listItem adapter.
            writer.writeList(RESPONSE_FIELDS[1], categoryList) { value, listItemWriter -> Category1ListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            /**
             * This order fixes the indexes used by both invoke and marshaller: 0 is totalCount, 1
             * is categoryList. The fourth argument marks a field optional, so totalCount is
             * declared non-null and categoryList nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forList("categoryList", "categoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SearchFilters = reader.run {
                // The !! throws NullPointerException if the answer carries null for totalCount, so
                // a null here fails the whole read instead of yielding a default.
                val totalCount = readInt(RESPONSE_FIELDS[0])!!
                // readList gives a nullable list of nullable items. ?.map { it!! } keeps a missing
                // list as null but throws on any null item, so [a, b] parses while [a, null]
                // aborts the read.
                val categoryList = readList<Category1>(RESPONSE_FIELDS[1]) { it.readObject<Category1> { r -> Category1(r) } }?.map { it!! }
                SearchFilters(totalCount, categoryList)
            }
        }
    }

    /**
     * First of six nested category levels that mirror the query's selection: Category1, then
     * ChildCategory, ChildCategory1, ChildCategory2, ChildCategory3 and the leaf ChildCategory4.
     * Each level carries the same required id, name and count.
     */
    data class Category1(
        val id: Int,
        val name: String,
        val count: Int,
        val childCategoryList: List<ChildCategory>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
            // Children are written with ChildCategoryListMarshaller, the marshaller for the next
            // level down.
            writer.writeList(RESPONSE_FIELDS[3], childCategoryList) { value, listItemWriter -> ChildCategoryListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
                ResponseField.forList("childCategoryList", "childCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Category1 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                // Same null rule as the top list: a missing child list stays null, and a null
                // child item throws.
                val childCategoryList = readList<ChildCategory>(RESPONSE_FIELDS[3]) { it.readObject<ChildCategory> { r -> ChildCategory(r) } }?.map { it!! }
                Category1(id, name, count, childCategoryList)
            }
        }
    }

    /**
     * Second level. Apart from the type of its children it matches Category1 field for field, and
     * so do the next three levels.
     */
    data class ChildCategory(
        val id: Int,
        val name: String,
        val count: Int,
        val childCategoryList: List<ChildCategory1>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
            writer.writeList(RESPONSE_FIELDS[3], childCategoryList) { value, listItemWriter -> ChildCategory1ListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
                ResponseField.forList("childCategoryList", "childCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildCategory = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                // Reads the third level through the ChildCategory1 invoke; a null item still
                // aborts the read through !!.
                val childCategoryList = readList<ChildCategory1>(RESPONSE_FIELDS[3]) { it.readObject<ChildCategory1> { r -> ChildCategory1(r) } }?.map { it!! }
                ChildCategory(id, name, count, childCategoryList)
            }
        }
    }

    data class ChildCategory1(
        val id: Int,
        val name: String,
        val count: Int,
        val childCategoryList: List<ChildCategory2>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
            writer.writeList(RESPONSE_FIELDS[3], childCategoryList) { value, listItemWriter -> ChildCategory2ListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
                ResponseField.forList("childCategoryList", "childCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildCategory1 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                // Reads the fifth level; the same rule applies: a null list stays null, a null
                // item throws.
                val childCategoryList = readList<ChildCategory2>(RESPONSE_FIELDS[3]) { it.readObject<ChildCategory2> { r -> ChildCategory2(r) } }?.map { it!! }
                ChildCategory1(id, name, count, childCategoryList)
            }
        }
    }

    data class ChildCategory2(
        val id: Int,
        val name: String,
        val count: Int,
        val childCategoryList: List<ChildCategory3>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
            writer.writeList(RESPONSE_FIELDS[3], childCategoryList) { value, listItemWriter -> ChildCategory3ListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
                ResponseField.forList("childCategoryList", "childCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildCategory2 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                // Reads the sixth level, whose items carry no child list of their own.
                val childCategoryList = readList<ChildCategory3>(RESPONSE_FIELDS[3]) { it.readObject<ChildCategory3> { r -> ChildCategory3(r) } }?.map { it!! }
                ChildCategory2(id, name, count, childCategoryList)
            }
        }
    }

    data class ChildCategory3(
        val id: Int,
        val name: String,
        val count: Int,
        val childCategoryList: List<ChildCategory4>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
            writer.writeList(RESPONSE_FIELDS[3], childCategoryList) { value, listItemWriter -> ChildCategory4ListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
                ResponseField.forList("childCategoryList", "childCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildCategory3 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                val childCategoryList = readList<ChildCategory4>(RESPONSE_FIELDS[3]) { it.readObject<ChildCategory4> { r -> ChildCategory4(r) } }?.map { it!! }
                ChildCategory3(id, name, count, childCategoryList)
            }
        }
    }

    /**
     * Leaf of the tree: the query requests no children at the sixth level, so deeper categories
     * are not part of this answer.
     */
    data class ChildCategory4(
        val id: Int,
        val name: String,
        val count: Int,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], count)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ChildCategory4 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val count = readInt(RESPONSE_FIELDS[2])!!
                ChildCategory4(id, name, count)
            }
        }
    }

    companion object {
        /**
         * Same name as the operation declared in QUERY_DOCUMENT.
         */
        const val OPERATION_NAME = "Android_searchFilters"

        /**
         * ${'$'} emits a literal dollar sign, since a bare $ would start a Kotlin string template.
         * shopId and keyword are declared non-null (Int!, String!) while searchType and queryOpts
         * are nullable, which is why valueMap may leave the last two out. The selection set has to
         * stay in step with the RESPONSE_FIELDS arrays: six levels of categoryList and
         * childCategoryList, each asking for id, name and count.
         */
        val QUERY_DOCUMENT = "query Android_searchFilters(${'$'}shopId: Int!, ${'$'}keyword: String!, ${'$'}searchType: SearchType, ${'$'}queryOpts: SearchQueryOptions) { searchFilters(shopId: ${'$'}shopId, keyword: ${'$'}keyword, searchType: ${'$'}searchType, queryOpts: ${'$'}queryOpts) { totalCount categoryList { id name count childCategoryList { id name count childCategoryList { id name count childCategoryList { id name count childCategoryList { id name count childCategoryList { id name count } } } } } } } }"
    }
}
