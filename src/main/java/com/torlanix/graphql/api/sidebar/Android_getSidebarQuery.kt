// Generated from the Android_getSidebar operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.sidebar

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters

/**
 * Carries ten required variables for the sidebar field and turns its answer into Data. None has a
 * default, so every caller supplies all ten, including isMultiLayer and the six load flags. These
 * are sent as plain arguments of sidebar; how the server applies them is not decided by this code.
 */
class Android_getSidebarQuery(
    val shopId: Int,
    val locationId: Int,
    val serviceType: String,
    val isMultiLayer: Boolean,
    val loadCyteroList: Boolean,
    val loadActivityList: Boolean,
    val loadShopIntroduction: Boolean,
    val loadCmsSidebarInfo: Boolean,
    val loadCategoryList: Boolean,
    val loadCouponList: Boolean,
) : GraphQlQuery<Android_getSidebarQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /**
     * Transient so Java serialization of the query skips this anonymous Variables instance, which
     * refers back to the enclosing query's properties.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Every call builds a new insertion-ordered map with all ten keys. None is an Input, so no
        // key is ever left out and none is ever null.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["locationId"] = locationId
            this["serviceType"] = serviceType
            this["isMultiLayer"] = isMultiLayer
            this["loadCyteroList"] = loadCyteroList
            this["loadActivityList"] = loadActivityList
            this["loadShopIntroduction"] = loadShopIntroduction
            this["loadCmsSidebarInfo"] = loadCmsSidebarInfo
            this["loadCategoryList"] = loadCategoryList
            this["loadCouponList"] = loadCouponList
        }

        // Writes the variables through VariablesMarshaller using the GraphQlWriters.input adapter.
        // valueMap is not used here, so both paths list the variables separately and a new
        // variable has to be added to both.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            VariablesMarshaller(this@Android_getSidebarQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    /**
     * Returns the one Variables object held by this query on every call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Builds Data from the root reader; Data's invoke then descends through every section.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * sidebar is null when the server answers null for that nullable field.
     */
    data class Data(
        val sidebar: Sidebar?,
    ) : Operation.Data {
    /**
     * Writes sidebar back, passing a null marshaller when it is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], sidebar?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("sidebar", "sidebar", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // readObject returns null for a null sidebar and otherwise passes a nested reader
                // to the Sidebar invoke.
                val sidebar = readObject<Sidebar>(RESPONSE_FIELDS[0]) { Sidebar(it) }
                Data(sidebar)
            }
        }
    }

    /**
     * Six independent sections, each nullable, so any one can be null while the others are filled.
     * Unlike the search answer, lists here are typed with nullable items and are read without
     * rejecting nulls.
     */
    data class Sidebar(
        val shopCategoryListV2: ShopCategoryListV2?,
        val customLinkListMenu: CustomLinkListMenu?,
        val couponList: CouponList?,
        val shopIntroduction: ShopIntroduction?,
        val activityList: List<ActivityList?>?,
        val shopCyteRoList: List<ShopCyteRoList?>?,
    ) {
    /**
     * Sections are written in RESPONSE_FIELDS order. A null object section passes a null
     * marshaller, and the two lists use their own item writers.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], shopCategoryListV2?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[1], customLinkListMenu?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], couponList?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], shopIntroduction?.marshaller())
            writer.writeList(RESPONSE_FIELDS[4], activityList) { value, listItemWriter -> DataActivityListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[5], shopCyteRoList) { value, listItemWriter -> DataShopCyteRoListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            /**
             * Indexes 0 to 5 are shared by invoke and marshaller. All six are marked optional,
             * matching the nullable properties.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("shopCategoryListV2", "shopCategoryListV2", null, true, null),
                ResponseField.forObject("customLinkListMenu", "customLinkListMenu", null, true, null),
                ResponseField.forObject("couponList", "couponList", null, true, null),
                ResponseField.forObject("shopIntroduction", "shopIntroduction", null, true, null),
                ResponseField.forList("activityList", "activityList", null, true, null),
                ResponseField.forList("shopCyteRoList", "shopCyteRoList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Sidebar = reader.run {
                // Each object section is built only when non-null; a null section leaves its
                // property null without affecting the rest.
                val shopCategoryListV2 = readObject<ShopCategoryListV2>(RESPONSE_FIELDS[0]) { ShopCategoryListV2(it) }
                val customLinkListMenu = readObject<CustomLinkListMenu>(RESPONSE_FIELDS[1]) { CustomLinkListMenu(it) }
                val couponList = readObject<CouponList>(RESPONSE_FIELDS[2]) { CouponList(it) }
                val shopIntroduction = readObject<ShopIntroduction>(RESPONSE_FIELDS[3]) { ShopIntroduction(it) }
                // List items are kept as read, so a null item from the server stays null in
                // activityList instead of failing the parse.
                val activityList = readList<ActivityList>(RESPONSE_FIELDS[4]) { it.readObject<ActivityList> { r -> ActivityList(r) } }
                val shopCyteRoList = readList<ShopCyteRoList>(RESPONSE_FIELDS[5]) { it.readObject<ShopCyteRoList> { r -> ShopCyteRoList(r) } }
                Sidebar(shopCategoryListV2, customLinkListMenu, couponList, shopIntroduction, activityList, shopCyteRoList)
            }
        }
    }

    /**
     * Wraps the category list; both the list and each item may be null.
     */
    data class ShopCategoryListV2(
        val categoryList: List<CategoryList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], categoryList) { value, listItemWriter -> ShopCategoryListV2ListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("categoryList", "categoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ShopCategoryListV2 = reader.run {
                // Items are read through the CategoryList invoke; a null item stays null rather
                // than failing the read.
                val categoryList = readList<CategoryList>(RESPONSE_FIELDS[0]) { it.readObject<CategoryList> { r -> CategoryList(r) } }
                ShopCategoryListV2(categoryList)
            }
        }
    }

    /**
     * Category entry with two child lists. childList goes one level deep (ChildList2), while
     * multiLayerChildList goes two levels (ChildList3 holding ChildList4). Which of them the
     * server fills is not decided by this code.
     */
    data class CategoryList(
        val id: Int,
        val name: String,
        val childList: List<ChildList2?>?,
        val multiLayerChildList: List<ChildList3?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            // Each branch uses its own item writer, so the two child lists are written
            // independently.
            writer.writeList(RESPONSE_FIELDS[2], childList) { value, listItemWriter -> AsCategoryListItemListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[3], multiLayerChildList) { value, listItemWriter -> AsMultiLayerCategoryListItemListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forList("childList", "childList", null, true, null),
                ResponseField.forList("multiLayerChildList", "multiLayerChildList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): CategoryList = reader.run {
                // id and name are required; !! throws NullPointerException if either arrives null,
                // aborting the whole sidebar read.
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val childList = readList<ChildList2>(RESPONSE_FIELDS[2]) { it.readObject<ChildList2> { r -> ChildList2(r) } }
                val multiLayerChildList = readList<ChildList3>(RESPONSE_FIELDS[3]) { it.readObject<ChildList3> { r -> ChildList3(r) } }
                CategoryList(id, name, childList, multiLayerChildList)
            }
        }
    }

    /**
     * One-level category child with only id and name.
     */
    data class ChildList2(
        val id: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ChildList2 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                ChildList2(id, name)
            }
        }
    }

    /**
     * First level of multiLayerChildList; its childList holds ChildList4 leaves.
     */
    data class ChildList3(
        val id: Int,
        val name: String,
        val childList: List<ChildList4?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeList(RESPONSE_FIELDS[2], childList) { value, listItemWriter -> ChildList3ListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forList("childList", "childList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildList3 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                // Null items in the leaf list are kept as null.
                val childList = readList<ChildList4>(RESPONSE_FIELDS[2]) { it.readObject<ChildList4> { r -> ChildList4(r) } }
                ChildList3(id, name, childList)
            }
        }
    }

    /**
     * Leaf of multiLayerChildList: the query asks for no children below it.
     */
    data class ChildList4(
        val id: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], id)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ChildList4 = reader.run {
                val id = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                ChildList4(id, name)
            }
        }
    }

    /**
     * Holds the link tree. ChildList and ChildList1 are used for links, separate from ChildList2
     * to ChildList4, which are used by categories.
     */
    data class CustomLinkListMenu(
        val customLinkList: List<CustomLinkList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], customLinkList) { value, listItemWriter -> CustomLinkListMenuListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("customLinkList", "customLinkList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): CustomLinkListMenu = reader.run {
                val customLinkList = readList<CustomLinkList>(RESPONSE_FIELDS[0]) { it.readObject<CustomLinkList> { r -> CustomLinkList(r) } }
                CustomLinkListMenu(customLinkList)
            }
        }
    }

    /**
     * Top link group: a required title and an optional list of ChildList links.
     */
    data class CustomLinkList(
        val title: String,
        val childList: List<ChildList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            writer.writeList(RESPONSE_FIELDS[1], childList) { value, listItemWriter -> CustomLinkListListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("childList", "childList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): CustomLinkList = reader.run {
                // title is required; a null title makes !! throw and fails the read.
                val title = readString(RESPONSE_FIELDS[0])!!
                val childList = readList<ChildList>(RESPONSE_FIELDS[1]) { it.readObject<ChildList> { r -> ChildList(r) } }
                CustomLinkList(title, childList)
            }
        }
    }

    /**
     * Second link level, with a required title and url plus an optional list of ChildList1 leaves.
     */
    data class ChildList(
        val title: String,
        val url: String,
        val childList: List<ChildList1?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            writer.writeString(RESPONSE_FIELDS[1], url)
            writer.writeList(RESPONSE_FIELDS[2], childList) { value, listItemWriter -> ChildListListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forList("childList", "childList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ChildList = reader.run {
                val title = readString(RESPONSE_FIELDS[0])!!
                val url = readString(RESPONSE_FIELDS[1])!!
                val childList = readList<ChildList1>(RESPONSE_FIELDS[2]) { it.readObject<ChildList1> { r -> ChildList1(r) } }
                ChildList(title, url, childList)
            }
        }
    }

    /**
     * Leaf link: the query requests no children below this level.
     */
    data class ChildList1(
        val title: String,
        val url: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            writer.writeString(RESPONSE_FIELDS[1], url)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("url", "url", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ChildList1 = reader.run {
                val title = readString(RESPONSE_FIELDS[0])!!
                val url = readString(RESPONSE_FIELDS[1])!!
                ChildList1(title, url)
            }
        }
    }

    /**
     * Wraps the coupon feeds; both the list and its items may be null.
     */
    data class CouponList(
        val feeds: List<Feed?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], feeds) { value, listItemWriter -> CouponListListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("feeds", "feeds", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): CouponList = reader.run {
                val feeds = readList<Feed>(RESPONSE_FIELDS[0]) { it.readObject<Feed> { r -> Feed(r) } }
                CouponList(feeds)
            }
        }
    }

    /**
     * One coupon feed entry; couponId and title are both required by invoke.
     */
    data class Feed(
        val couponId: Int,
        val title: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], couponId)
            writer.writeString(RESPONSE_FIELDS[1], title)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("couponId", "couponId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Feed = reader.run {
                // The !! on both fields means a feed missing couponId or title fails the whole
                // sidebar read, not just this entry.
                val couponId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                Feed(couponId, title)
            }
        }
    }

    /**
     * Wraps promotionList; the list and its items may be null.
     */
    data class ShopIntroduction(
        val promotionList: List<PromotionList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], promotionList) { value, listItemWriter -> ShopIntroductionListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("promotionList", "promotionList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ShopIntroduction = reader.run {
                val promotionList = readList<PromotionList>(RESPONSE_FIELDS[0]) { it.readObject<PromotionList> { r -> PromotionList(r) } }
                ShopIntroduction(promotionList)
            }
        }
    }

    /**
     * Promotion with a required id and title, plus an optional list of sale page ids whose items
     * may be null.
     */
    data class PromotionList(
        val promotionId: Int,
        val title: String,
        val salePageIds: List<Int?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], promotionId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            // The ints are written by PromotionListListWriter through the listItem adapter.
            writer.writeList(RESPONSE_FIELDS[2], salePageIds) { value, listItemWriter -> PromotionListListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("promotionId", "promotionId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("salePageIds", "salePageIds", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): PromotionList = reader.run {
                val promotionId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                // Scalar list: each item is read with readInt, which yields null for a null item,
                // so [3, null, 5] is kept as is.
                val salePageIds = readList<Int>(RESPONSE_FIELDS[2]) { it.readInt() }
                PromotionList(promotionId, title, salePageIds)
            }
        }
    }

    /**
     * Activity entry; activityId and title are both required.
     */
    data class ActivityList(
        val activityId: Int,
        val title: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], activityId)
            writer.writeString(RESPONSE_FIELDS[1], title)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("activityId", "activityId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ActivityList = reader.run {
                val activityId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                ActivityList(activityId, title)
            }
        }
    }

    /**
     * Named group of entries; groupName is required, and cyteRoList may be null or hold null
     * items.
     */
    data class ShopCyteRoList(
        val groupName: String,
        val cyteRoList: List<CyteRoList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], groupName)
            writer.writeList(RESPONSE_FIELDS[1], cyteRoList) { value, listItemWriter -> ShopCyteRoListListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("groupName", "groupName", null, false, null),
                ResponseField.forList("cyteRoList", "cyteRoList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): ShopCyteRoList = reader.run {
                val groupName = readString(RESPONSE_FIELDS[0])!!
                val cyteRoList = readList<CyteRoList>(RESPONSE_FIELDS[1]) { it.readObject<CyteRoList> { r -> CyteRoList(r) } }
                ShopCyteRoList(groupName, cyteRoList)
            }
        }
    }

    /**
     * Entry in a group, with a required storeId and name.
     */
    data class CyteRoList(
        val storeId: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], storeId)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("storeId", "storeId", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): CyteRoList = reader.run {
                val storeId = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                CyteRoList(storeId, name)
            }
        }
    }

    companion object {
        /**
         * Same name as the operation declared in QUERY_DOCUMENT.
         */
        const val OPERATION_NAME = "Android_getSidebar"

        /**
         * ${'$'} emits a literal dollar sign, avoiding a Kotlin string template. All ten variables
         * are declared non-null, which is why valueMap always sends every key. The selection set
         * fixes the depth of each tree: categories two levels under multiLayerChildList, and links
         * two levels under customLinkList. Every field it names needs an entry in the matching
         * RESPONSE_FIELDS array.
         */
        val QUERY_DOCUMENT = "query Android_getSidebar(${'$'}shopId: Int!, ${'$'}locationId: Int!, ${'$'}serviceType: String!, ${'$'}isMultiLayer: Boolean!, ${'$'}loadCyteroList: Boolean!, ${'$'}loadActivityList: Boolean!, ${'$'}loadShopIntroduction: Boolean!, ${'$'}loadCmsSidebarInfo: Boolean!, ${'$'}loadCategoryList: Boolean!, ${'$'}loadCouponList: Boolean!) { sidebar(shopId: ${'$'}shopId, locationId: ${'$'}locationId, serviceType: ${'$'}serviceType, isMultiLayer: ${'$'}isMultiLayer, loadCyteroList: ${'$'}loadCyteroList, loadActivityList: ${'$'}loadActivityList, loadShopIntroduction: ${'$'}loadShopIntroduction, loadCmsSidebarInfo: ${'$'}loadCmsSidebarInfo, loadCategoryList: ${'$'}loadCategoryList, loadCouponList: ${'$'}loadCouponList) { shopCategoryListV2 { categoryList { id name childList { id name } multiLayerChildList { id name childList { id name } } } } customLinkListMenu { customLinkList { title childList { title url childList { title url } } } } couponList { feeds { couponId title } } shopIntroduction { promotionList { promotionId title salePageIds } } activityList { activityId title } shopCyteRoList { groupName cyteRoList { storeId name } } } }"
    }
}
