// Generated from the Android_salePage operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters
import com.torlanix.graphql.api.type.SalePageSourceType

/**
 * Needs shopId, salePageId and source. The request sends salePageId as a String, while MainInfo
 * and GroupItem read salePageId back as an Int.
 */
class Android_salePageQuery(
    val shopId: Int,
    val salePageId: String,
    val source: SalePageSourceType,
) : GraphQlQuery<Android_salePageQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // linkedMapOf keeps insertion order. The keys must match $shopId, $salePageId and $source
        // in QUERY_DOCUMENT, and source is stored as the enum itself.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["salePageId"] = salePageId
            this["source"] = source
        }

        // Writing is handed to Android_salePageQueryVariablesMarshaller, with the writer wrapped
        // by GraphQlWriters.input. The labelled this@ passes the query, because a plain this here
        // would be the Variables object.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            Android_salePageQueryVariablesMarshaller(this@Android_salePageQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Each response becomes Data through its companion invoke. That reads salePage as a MainInfo
     * and, from there, each nested list and salePageGroup.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The response field is named salePage but its value is held as MainInfo. It is optional and
     * null when the server answers null.
     */
    data class Data(
        val salePage: MainInfo?,
    ) : Operation.Data {
    /**
     * A null salePage is written as a null object. Otherwise MainInfo's marshaller writes all of
     * its fields.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], salePage?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("salePage", "salePage", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val salePage = readObject<MainInfo>(RESPONSE_FIELDS[0]) { MainInfo(it) }
                // Data wraps whatever readObject returns, null included.
                Data(salePage)
            }
        }
    }

    /**
     * salePageId, title and price are required; every other field is optional. Once read, tags
     * never holds a null item, while the other lists may hold null entries.
     */
    data class MainInfo(
        val salePageId: Int,
        val title: String,
        val price: Double,
        val tags: List<String>?,
        val displayTagList: List<DisplayTag?>?,
        val imageList: List<ImageList?>?,
        val majorList: List<MajorList?>?,
        val payProfileTypeList: List<PayProfileTypeList?>?,
        val pointsPayPairsList: List<PointsPayPairsList?>?,
        val salePageGiftList: List<SalePageGiftList?>?,
        val shippingTypeList: List<ShippingTypeList?>?,
        val skuPropertySetList: List<SkuPropertySetList?>?,
        val salePageGroup: SalePageGroup?,
    ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order. Each list goes to its own list marshaller with
     * the item writer wrapped by GraphQlWriters.listItem, and salePageGroup goes to its own
     * marshaller or is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeDouble(RESPONSE_FIELDS[2], price)
            writer.writeList(RESPONSE_FIELDS[3], tags) { value, listItemWriter -> Android_salePageQueryMainInfoStringListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[4], displayTagList) { value, listItemWriter -> Android_salePageQueryMainInfoDisplayTagListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[5], imageList) { value, listItemWriter -> Android_salePageQueryMainInfoImageListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[6], majorList) { value, listItemWriter -> Android_salePageQueryMainInfoMajorListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[7], payProfileTypeList) { value, listItemWriter -> Android_salePageQueryMainInfoPayProfileTypeListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[8], pointsPayPairsList) { value, listItemWriter -> Android_salePageQueryMainInfoPointsPayPairsListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[9], salePageGiftList) { value, listItemWriter -> Android_salePageQueryMainInfoSalePageGiftListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[10], shippingTypeList) { value, listItemWriter -> Android_salePageQueryMainInfoShippingTypeListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[11], skuPropertySetList) { value, listItemWriter -> Android_salePageQueryMainInfoSkuPropertySetListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeObject(RESPONSE_FIELDS[12], salePageGroup?.marshaller())
        }

        companion object {
            /**
             * Thirteen entries, indexed 0 to 12 by both marshaller and invoke. Moving one means
             * updating both, or a property is read from or written to the wrong field.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forList("tags", "tags", null, true, null),
                ResponseField.forList("displayTagList", "displayTagList", null, true, null),
                ResponseField.forList("imageList", "imageList", null, true, null),
                ResponseField.forList("majorList", "majorList", null, true, null),
                ResponseField.forList("payProfileTypeList", "payProfileTypeList", null, true, null),
                ResponseField.forList("pointsPayPairsList", "pointsPayPairsList", null, true, null),
                ResponseField.forList("salePageGiftList", "salePageGiftList", null, true, null),
                ResponseField.forList("shippingTypeList", "shippingTypeList", null, true, null),
                ResponseField.forList("skuPropertySetList", "skuPropertySetList", null, true, null),
                ResponseField.forObject("salePageGroup", "salePageGroup", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): MainInfo = reader.run {
                // The three required scalars throw NullPointerException at their !! when the
                // response lacks them. price is read as a Double.
                val salePageId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val price = readDouble(RESPONSE_FIELDS[2])!!
                // The trailing map with !! narrows tags to List<String> and throws on a null item.
                // A null list stays null.
                val tags = readList<String>(RESPONSE_FIELDS[3]) { it.readString() }?.map { it!! }
                // Each object list is read item by item with readObject into its own type. Null
                // items stay in the list as null.
                val displayTagList = readList<DisplayTag>(RESPONSE_FIELDS[4]) { it.readObject<DisplayTag> { r -> DisplayTag(r) } }
                val imageList = readList<ImageList>(RESPONSE_FIELDS[5]) { it.readObject<ImageList> { r -> ImageList(r) } }
                val majorList = readList<MajorList>(RESPONSE_FIELDS[6]) { it.readObject<MajorList> { r -> MajorList(r) } }
                val payProfileTypeList = readList<PayProfileTypeList>(RESPONSE_FIELDS[7]) { it.readObject<PayProfileTypeList> { r -> PayProfileTypeList(r) } }
                val pointsPayPairsList = readList<PointsPayPairsList>(RESPONSE_FIELDS[8]) { it.readObject<PointsPayPairsList> { r -> PointsPayPairsList(r) } }
                val salePageGiftList = readList<SalePageGiftList>(RESPONSE_FIELDS[9]) { it.readObject<SalePageGiftList> { r -> SalePageGiftList(r) } }
                val shippingTypeList = readList<ShippingTypeList>(RESPONSE_FIELDS[10]) { it.readObject<ShippingTypeList> { r -> ShippingTypeList(r) } }
                val skuPropertySetList = readList<SkuPropertySetList>(RESPONSE_FIELDS[11]) { it.readObject<SkuPropertySetList> { r -> SkuPropertySetList(r) } }
                // salePageGroup is optional and stays null when absent.
                val salePageGroup = readObject<SalePageGroup>(RESPONSE_FIELDS[12]) { SalePageGroup(it) }
                MainInfo(salePageId, title, price, tags, displayTagList, imageList, majorList, payProfileTypeList, pointsPayPairsList, salePageGiftList, shippingTypeList, skuPropertySetList, salePageGroup)
            }
        }
    }

    /**
     * group is required. keyList is optional, and its items may be null.
     */
    data class DisplayTag(
        val group: String,
        val keyList: List<Key?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], group)
            writer.writeList(RESPONSE_FIELDS[1], keyList) { value, listItemWriter -> Android_salePageQueryDisplayTagKeyListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("group", "group", null, false, null),
                ResponseField.forList("keyList", "keyList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): DisplayTag = reader.run {
                // A missing group throws at the !!.
                val group = readString(RESPONSE_FIELDS[0])!!
                val keyList = readList<Key>(RESPONSE_FIELDS[1]) { it.readObject<Key> { r -> Key(r) } }
                DisplayTag(group, keyList)
            }
        }
    }

    /**
     * Holds one required name for each entry of a DisplayTag's keyList.
     */
    data class Key(
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): Key = reader.run {
                // A missing name throws NullPointerException at the !!.
                val name = readString(RESPONSE_FIELDS[0])!!
                Key(name)
            }
        }
    }

    /**
     * One entry of imageList, holding a required picUrl.
     */
    data class ImageList(
        val picUrl: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], picUrl)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("picUrl", "picUrl", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ImageList = reader.run {
                // A missing picUrl throws at the !!.
                val picUrl = readString(RESPONSE_FIELDS[0])!!
                ImageList(picUrl)
            }
        }
    }

    /**
     * One entry of majorList: a required title and an optional skuList whose items may be null.
     */
    data class MajorList(
        val title: String,
        val skuList: List<SkuList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            writer.writeList(RESPONSE_FIELDS[1], skuList) { value, listItemWriter -> Android_salePageQueryMajorListSkuListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("skuList", "skuList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): MajorList = reader.run {
                // A missing title throws at the !!; skuList may still be null.
                val title = readString(RESPONSE_FIELDS[0])!!
                // Each SKU is read as an object, and null entries are kept.
                val skuList = readList<SkuList>(RESPONSE_FIELDS[1]) { it.readObject<SkuList> { r -> SkuList(r) } }
                MajorList(title, skuList)
            }
        }
    }

    /**
     * One SKU of a MajorList entry. skuId, price and stock are required, and propertyList is
     * optional with nullable items.
     */
    data class SkuList(
        val skuId: Int,
        val price: Double,
        val stock: Int,
        val propertyList: List<PropertyList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], skuId)
            writer.writeDouble(RESPONSE_FIELDS[1], price)
            writer.writeInt(RESPONSE_FIELDS[2], stock)
            // propertyList goes through its own list marshaller with the wrapped item writer. A
            // null list is passed as null.
            writer.writeList(RESPONSE_FIELDS[3], propertyList) { value, listItemWriter -> Android_salePageQuerySkuListPropertyListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("skuId", "skuId", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forInt("stock", "stock", null, false, null),
                ResponseField.forList("propertyList", "propertyList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SkuList = reader.run {
                // Each of the three required reads throws at its !! when missing. price is read as
                // a Double and stock as an Int.
                val skuId = readInt(RESPONSE_FIELDS[0])!!
                val price = readDouble(RESPONSE_FIELDS[1])!!
                val stock = readInt(RESPONSE_FIELDS[2])!!
                val propertyList = readList<PropertyList>(RESPONSE_FIELDS[3]) { it.readObject<PropertyList> { r -> PropertyList(r) } }
                SkuList(skuId, price, stock, propertyList)
            }
        }
    }

    /**
     * One name/value pair of a SKU; both strings are required.
     */
    data class PropertyList(
        val name: String,
        val value: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], name)
            writer.writeString(RESPONSE_FIELDS[1], value)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("value", "value", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): PropertyList = reader.run {
                // A missing name or value throws at its !!.
                val name = readString(RESPONSE_FIELDS[0])!!
                val value = readString(RESPONSE_FIELDS[1])!!
                PropertyList(name, value)
            }
        }
    }

    /**
     * payType is required. installments is optional but, like tags, holds no null items once read.
     */
    data class PayProfileTypeList(
        val payType: String,
        val installments: List<String>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], payType)
            writer.writeList(RESPONSE_FIELDS[1], installments) { value, listItemWriter -> Android_salePageQueryPayProfileTypeListStringListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("payType", "payType", null, false, null),
                ResponseField.forList("installments", "installments", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): PayProfileTypeList = reader.run {
                val payType = readString(RESPONSE_FIELDS[0])!!
                // The map with !! throws on a null installment item and leaves a null list as
                // null.
                val installments = readList<String>(RESPONSE_FIELDS[1]) { it.readString() }?.map { it!! }
                PayProfileTypeList(payType, installments)
            }
        }
    }

    /**
     * Pairs a required point count with a required price, read as an Int and a Double.
     */
    data class PointsPayPairsList(
        val points: Int,
        val price: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], points)
            writer.writeDouble(RESPONSE_FIELDS[1], price)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("points", "points", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): PointsPayPairsList = reader.run {
                // A missing points or price throws at its !!.
                val points = readInt(RESPONSE_FIELDS[0])!!
                val price = readDouble(RESPONSE_FIELDS[1])!!
                PointsPayPairsList(points, price)
            }
        }
    }

    /**
     * One gift entry, with a required Int giftId and a required String title.
     */
    data class SalePageGiftList(
        val giftId: Int,
        val title: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], giftId)
            writer.writeString(RESPONSE_FIELDS[1], title)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("giftId", "giftId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): SalePageGiftList = reader.run {
                // Both reads throw at their !! when the field is missing.
                val giftId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                SalePageGiftList(giftId, title)
            }
        }
    }

    /**
     * One shipping option: a required shippingType string and a required fee read as a Double.
     */
    data class ShippingTypeList(
        val shippingType: String,
        val fee: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], shippingType)
            writer.writeDouble(RESPONSE_FIELDS[1], fee)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("shippingType", "shippingType", null, false, null),
                ResponseField.forDouble("fee", "fee", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): ShippingTypeList = reader.run {
                // A missing shippingType or fee throws at its !!.
                val shippingType = readString(RESPONSE_FIELDS[0])!!
                val fee = readDouble(RESPONSE_FIELDS[1])!!
                ShippingTypeList(shippingType, fee)
            }
        }
    }

    /**
     * One entry of skuPropertySetList, holding only a required name.
     */
    data class SkuPropertySetList(
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): SkuPropertySetList = reader.run {
                val name = readString(RESPONSE_FIELDS[0])!!
                SkuPropertySetList(name)
            }
        }
    }

    /**
     * title is required. groupItemList is optional and may hold null items.
     */
    data class SalePageGroup(
        val title: String,
        val groupItemList: List<GroupItem?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], title)
            // groupItemList goes to its own list marshaller with the wrapped item writer. A null
            // list is passed as null.
            writer.writeList(RESPONSE_FIELDS[1], groupItemList) { value, listItemWriter -> Android_salePageQuerySalePageGroupItemListMarshaller(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("groupItemList", "groupItemList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SalePageGroup = reader.run {
                val title = readString(RESPONSE_FIELDS[0])!!
                // Each group item is read as an object, and null entries are kept.
                val groupItemList = readList<GroupItem>(RESPONSE_FIELDS[1]) { it.readObject<GroupItem> { r -> GroupItem(r) } }
                SalePageGroup(title, groupItemList)
            }
        }
    }

    /**
     * One item of a group, with its salePageId read as an Int and a required title.
     */
    data class GroupItem(
        val salePageId: Int,
        val title: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): GroupItem = reader.run {
                // Both fields are required and throw at their !! when missing.
                val salePageId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                GroupItem(salePageId, title)
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_salePage"

        /**
         * The selection set names, level by level, the same fields as the RESPONSE_FIELDS arrays.
         * For example, salePage selects MainInfo's 13 fields, and skuList { skuId price stock
         * propertyList { name value } } matches SkuList. A field added on one side needs the
         * other.
         */
        val QUERY_DOCUMENT = "query Android_salePage(${'$'}shopId: Int!, ${'$'}salePageId: String!, ${'$'}source: SalePageSourceType!) { salePage(shopId: ${'$'}shopId, salePageId: ${'$'}salePageId, source: ${'$'}source) { salePageId title price tags displayTagList { group keyList { name } } imageList { picUrl } majorList { title skuList { skuId price stock propertyList { name value } } } payProfileTypeList { payType installments } pointsPayPairsList { points price } salePageGiftList { giftId title } shippingTypeList { shippingType fee } skuPropertySetList { name } salePageGroup { title groupItemList { salePageId title } } } }"
    }
}
