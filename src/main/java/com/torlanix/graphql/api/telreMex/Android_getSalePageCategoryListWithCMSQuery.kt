// The Android_getSalePageCategoryListWithCMS operation: a category's sale pages, page by page (first
// after the cursor after), with its title and child categories.
package com.torlanix.graphql.api.telreMex

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.base.config.AppSettings
import com.torlanix.graphql.api.GraphQlQuery

/** [forceRefresh] asks for a fresh answer; it is not sent. */
class Android_getSalePageCategoryListWithCMSQuery(
    val itemCategoryId: Int,
    val first: Int,
    val after: String? = null,
    val forceRefresh: Boolean = false,
    val shopId: Int = AppSettings.getShopId(),
) : GraphQlQuery<Android_getSalePageCategoryListWithCMSQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /**
     * Marked transient so Java serialization of the query skips this object; while it exists, it
     * reads the query's own properties each time it is asked and holds no copies of them.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // All four variables go in, in the order the query document declares them. after is put in
        // even when it is null, so a first page sends after as null instead of leaving the key
        // out. forceRefresh and any other property not listed here never reach the server.
        override fun valueMap(): Map<String, Any?> = linkedMapOf("shopId" to shopId, "itemCategoryId" to itemCategoryId, "first" to first, "after" to after)

        // Writes the same four keys as valueMap. Their names and types must match the $-variables
        // of QUERY_DOCUMENT, or the server rejects the request.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
            writer.writeInt("itemCategoryId", itemCategoryId)
            writer.writeInt("first", first)
            writer.writeString("after", after)
        }
    }

    /**
     * The same object is returned every time, so valueMap and marshaller always see the values the
     * query was built with.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Each response is read by Data.invoke, which in turn builds SalePageCategoryList, Category
     * and SalePage from the nested objects.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * salePageCategoryList is null when the server answers that field with null; FIELDS declares
     * it nullable.
     */
    data class Data(val salePageCategoryList: SalePageCategoryList?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(FIELDS[0], salePageCategoryList?.marshaller())
        }

        companion object {
            /**
             * The alias and the field name are both salePageCategoryList, and there are no
             * arguments here because they sit in QUERY_DOCUMENT; the fourth argument true marks
             * the field nullable.
             */
            private val FIELDS = arrayOf(ResponseField.forObject("salePageCategoryList", "salePageCategoryList", null, true, null))

            operator fun invoke(reader: ResponseReader): Data =
                Data(reader.readObject<SalePageCategoryList>(FIELDS[0]) { SalePageCategoryList(it) })
        }
    }

    /** endCursor is where the next page starts, null after the last page. */
    data class SalePageCategoryList(
        val title: String?,
        val parentCategoryId: Int,
        val hasCategories: Boolean,
        val categoryList: List<Category>,
        val salePageList: List<SalePage>,
        val endCursor: String?,
    ) {
        /**
         * Writes the fields back in FIELDS order. Each list element is written through its own
         * marshaller, so a cached copy keeps the same shape that invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], title)
            writer.writeInt(FIELDS[1], parentCategoryId)
            writer.writeBoolean(FIELDS[2], hasCategories)
            // The forEach is null-safe only for the writer's signature; categoryList itself is
            // never null here.
            writer.writeList(FIELDS[3], categoryList) { value, item -> value?.forEach { item.writeObject(it.marshaller()) } }
            writer.writeList(FIELDS[4], salePageList) { value, item -> value?.forEach { item.writeObject(it.marshaller()) } }
            writer.writeString(FIELDS[5], endCursor)
        }

        companion object {
            /**
             * Index order matters: marshaller and invoke address fields by position, so a field
             * added here must be added at the same index in both. Only title and endCursor are
             * nullable.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forInt("parentCategoryId", "parentCategoryId", null, false, null),
                ResponseField.forBoolean("hasCategories", "hasCategories", null, false, null),
                ResponseField.forList("categoryList", "categoryList", null, false, null),
                ResponseField.forList("salePageList", "salePageList", null, false, null),
                ResponseField.forString("endCursor", "endCursor", null, true, null),
            )

            /**
             * Each !! stands for a field declared non-nullable. A null there throws
             * NullPointerException, and so does a null element inside either list, through map {
             * it!! }. For example, an answer with categoryList [null] fails the whole read.
             */
            operator fun invoke(reader: ResponseReader): SalePageCategoryList = reader.run {
                SalePageCategoryList(
                    readString(FIELDS[0]),
                    readInt(FIELDS[1])!!,
                    readBoolean(FIELDS[2])!!,
                    readList<Category>(FIELDS[3]) { it.readObject<Category> { r -> Category(r) } }!!.map { it!! },
                    readList<SalePage>(FIELDS[4]) { it.readObject<SalePage> { r -> SalePage(r) } }!!.map { it!! },
                    readString(FIELDS[5]),
                )
            }
        }
    }

    /**
     * name may be null; id may not, and invoke throws if it is missing.
     */
    data class Category(val id: Int, val name: String?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(FIELDS[0], id)
            writer.writeString(FIELDS[1], name)
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
            )

            operator fun invoke(reader: ResponseReader) = Category(reader.readInt(FIELDS[0])!!, reader.readString(FIELDS[1]))
        }
    }

    /**
     * All four fields are required. invoke throws if any of them comes back null.
     */
    data class SalePage(val salePageId: Int, val title: String, val price: Double, val isSoldOut: Boolean) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(FIELDS[0], salePageId)
            writer.writeString(FIELDS[1], title)
            writer.writeDouble(FIELDS[2], price)
            writer.writeBoolean(FIELDS[3], isSoldOut)
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forBoolean("isSoldOut", "isSoldOut", null, false, null),
            )

            operator fun invoke(reader: ResponseReader) = SalePage(
                reader.readInt(FIELDS[0])!!, reader.readString(FIELDS[1])!!, reader.readDouble(FIELDS[2])!!, reader.readBoolean(FIELDS[3])!!,
            )
        }
    }

    companion object {
        /**
         * Must equal the operation name inside QUERY_DOCUMENT.
         */
        const val OPERATION_NAME = "Android_getSalePageCategoryListWithCMS"

        /**
         * after is the only variable without !, so it may be null for the first page. The
         * selection set lists the fields in the same order as each class's FIELDS.
         */
        val QUERY_DOCUMENT = "query Android_getSalePageCategoryListWithCMS(${'$'}shopId: Int!, ${'$'}itemCategoryId: Int!, ${'$'}first: Int!, ${'$'}after: String) { salePageCategoryList(shopId: ${'$'}shopId, itemCategoryId: ${'$'}itemCategoryId, first: ${'$'}first, after: ${'$'}after) { title parentCategoryId hasCategories categoryList { id name } salePageList { salePageId title price isSoldOut } endCursor } }"
    }
}
