// Generated from the Android_salePage_extra operation: its variables, the data it answers and how that data is read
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

/**
 * Builds the Android_salePage_extra GraphQL query for one shop and one sale page, and maps its
 * response into a tree of Kotlin data classes. The two constructor values are sent twice: once as
 * a variable map and once through an input marshaller, both keyed by the variable names declared
 * in the query text. When a response arrives, responseFieldMapper hands the reader to Data, whose
 * companion invoke reads salePageExtra and then recurses through each nested type's own invoke.
 * Each type also has a marshaller that writes its values back out under the same RESPONSE_FIELDS
 * table, so reading and writing share one field list per type. Every object and list is nullable,
 * while every scalar declared directly on an object is required and throws when it is null.
 */
class Android_salePage_extraQuery(
    val shopId: Int,
    val salePageId: String,
) : GraphQlQuery<Android_salePage_extraQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // linkedMapOf keeps insertion order, so shopId=7 and salePageId="88" give {shopId=7,
        // salePageId=88} in that order. The keys must match $shopId and $salePageId in
        // QUERY_DOCUMENT, because both are declared non-null there.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["salePageId"] = salePageId
        }

        // Writes the same two values as typed input: writeInt for the Int! variable and
        // writeString for the String! one. A type change to either value must be made here, in
        // valueMap and in the query text together.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
            writer.writeString("salePageId", salePageId)
        }
    }

    /**
     * Returns the single instance built with the query, not a new object on each call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Data(it) passes a ResponseReader, so it resolves to the companion operator invoke rather
     * than the constructor, which takes a SalePageExtra?. That invoke starts the recursive read of
     * the whole tree.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Root of the parsed response. salePageExtra is null when the response carries null for that
     * field.
     */
    data class Data(
        val salePageExtra: SalePageExtra?,
    ) : Operation.Data {
    /**
     * Writes the root back under the same field. A null salePageExtra passes null to writeObject
     * rather than skipping the call.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], salePageExtra?.marshaller())
        }

        companion object {
            /**
             * Each entry gives the response name, the field name, no arguments, optional=true and
             * no conditions. The array index is what invoke and marshaller use, so entries must
             * not be reordered without updating both.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("salePageExtra", "salePageExtra", null, true, null),
            )

            /**
             * reader.run makes the reader's methods available without a receiver. readObject
             * yields null for a null field, so salePageExtra stays null rather than failing.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val salePageExtra = readObject<SalePageExtra>(RESPONSE_FIELDS[0]) { SalePageExtra(it) }
                Data(salePageExtra)
            }
        }
    }

    /**
     * Four independent sections of the result. Any of them may be null without affecting how the
     * others are read.
     */
    data class SalePageExtra(
        val mainInfo: MainInfo?,
        val hotList: HotList?,
        val salePageListing: SalePageListing?,
        val salePageRelated: SalePageRelated?,
    ) {
    /**
     * Each section's marshaller is called only when that section is non-null. Indices 0 to 3 line
     * up with the four RESPONSE_FIELDS entries in the companion.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], mainInfo?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[1], hotList?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], salePageListing?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], salePageRelated?.marshaller())
        }

        companion object {
            /**
             * The order mainInfo, hotList, salePageListing, salePageRelated matches both the
             * indices used above and the selection order in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("mainInfo", "mainInfo", null, true, null),
                ResponseField.forObject("hotList", "hotList", null, true, null),
                ResponseField.forObject("salePageListing", "salePageListing", null, true, null),
                ResponseField.forObject("salePageRelated", "salePageRelated", null, true, null),
            )

            /**
             * Each readObject lambda receives a reader scoped to that nested object and passes it
             * to the next type's invoke.
             */
            operator fun invoke(reader: ResponseReader): SalePageExtra = reader.run {
                val mainInfo = readObject<MainInfo>(RESPONSE_FIELDS[0]) { MainInfo(it) }
                val hotList = readObject<HotList>(RESPONSE_FIELDS[1]) { HotList(it) }
                val salePageListing = readObject<SalePageListing>(RESPONSE_FIELDS[2]) { SalePageListing(it) }
                val salePageRelated = readObject<SalePageRelated>(RESPONSE_FIELDS[3]) { SalePageRelated(it) }
                SalePageExtra(mainInfo, hotList, salePageListing, salePageRelated)
            }
        }
    }

    /**
     * Seven lists, five holding objects and two holding scalars. Both each list and each of its
     * elements may be null.
     */
    data class MainInfo(
        val cyteRo: List<CyteRo?>?,
        val installmentList: List<InstallmentList?>?,
        val promotion: List<Promotion?>?,
        val promotionSkuPrice: List<PromotionSkuPrice?>?,
        val layoutTemplate: List<LayoutTemplate?>?,
        val notKeyPropertyList: List<String?>?,
        val regularSalePageSetting: List<Int?>?,
    ) {
    /**
     * For every list, the lambda writes nothing when the list itself is null. Otherwise it writes
     * one item per element, passing null for a null element through it?.marshaller().
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], cyteRo) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[1], installmentList) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[2], promotion) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[3], promotionSkuPrice) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[4], layoutTemplate) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            // Scalar list items are written directly with no nested marshaller; null elements go
            // in as null.
            writer.writeList(RESPONSE_FIELDS[5], notKeyPropertyList) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
            writer.writeList(RESPONSE_FIELDS[6], regularSalePageSetting) { value, listItemWriter -> value?.forEach { listItemWriter.writeInt(it) } }
        }

        companion object {
            /**
             * All seven are forList with optional=true. The element type is not part of the field;
             * it comes only from the item lambdas in invoke and marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("cyteRo", "cyteRo", null, true, null),
                ResponseField.forList("installmentList", "installmentList", null, true, null),
                ResponseField.forList("promotion", "promotion", null, true, null),
                ResponseField.forList("promotionSkuPrice", "promotionSkuPrice", null, true, null),
                ResponseField.forList("layoutTemplate", "layoutTemplate", null, true, null),
                ResponseField.forList("notKeyPropertyList", "notKeyPropertyList", null, true, null),
                ResponseField.forList("regularSalePageSetting", "regularSalePageSetting", null, true, null),
            )

            /**
             * readList calls its lambda once per element with a list-item reader. Calling
             * readObject on that reader builds the element through the named type's invoke.
             */
            operator fun invoke(reader: ResponseReader): MainInfo = reader.run {
                val cyteRo = readList<CyteRo>(RESPONSE_FIELDS[0]) { it.readObject<CyteRo> { r -> CyteRo(r) } }
                val installmentList = readList<InstallmentList>(RESPONSE_FIELDS[1]) { it.readObject<InstallmentList> { r -> InstallmentList(r) } }
                val promotion = readList<Promotion>(RESPONSE_FIELDS[2]) { it.readObject<Promotion> { r -> Promotion(r) } }
                val promotionSkuPrice = readList<PromotionSkuPrice>(RESPONSE_FIELDS[3]) { it.readObject<PromotionSkuPrice> { r -> PromotionSkuPrice(r) } }
                val layoutTemplate = readList<LayoutTemplate>(RESPONSE_FIELDS[4]) { it.readObject<LayoutTemplate> { r -> LayoutTemplate(r) } }
                // Elements are read as String? here and as Int? on the next line, so a null inside
                // either list is kept as a null element.
                val notKeyPropertyList = readList<String>(RESPONSE_FIELDS[5]) { it.readString() }
                val regularSalePageSetting = readList<Int>(RESPONSE_FIELDS[6]) { it.readInt() }
                // Arguments are positional and must follow the constructor's declaration order.
                MainInfo(cyteRo, installmentList, promotion, promotionSkuPrice, layoutTemplate, notKeyPropertyList, regularSalePageSetting)
            }
        }
    }

    /**
     * One element of MainInfo.cyteRo; both of its fields are required.
     */
    data class CyteRo(
        val storeId: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], storeId)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            /**
             * false marks both fields as required, which matches their non-null Kotlin types.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("storeId", "storeId", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            /**
             * !! turns a missing or null value into a NullPointerException, which propagates out
             * through the enclosing reads. For example, {"storeId": 5, "name": null} fails on the
             * name line instead of yielding a null element.
             */
            operator fun invoke(reader: ResponseReader): CyteRo = reader.run {
                val storeId = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                CyteRo(storeId, name)
            }
        }
    }

    /**
     * bank is required, while the installments list and each string in it may be null.
     */
    data class InstallmentList(
        val bank: String,
        val installments: List<String?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], bank)
            // A null installments list writes no items. A null string inside it is written as
            // null.
            writer.writeList(RESPONSE_FIELDS[1], installments) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("bank", "bank", null, false, null),
                ResponseField.forList("installments", "installments", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): InstallmentList = reader.run {
                val bank = readString(RESPONSE_FIELDS[0])!!
                // Installment strings are read one by one; no !! is applied, so null entries are
                // allowed.
                val installments = readList<String>(RESPONSE_FIELDS[1]) { it.readString() }
                InstallmentList(bank, installments)
            }
        }
    }

    /**
     * promotionId and title are required; the two nested lists are optional.
     */
    data class Promotion(
        val promotionId: Int,
        val title: String,
        val skuPriceList: List<SkuPrice?>?,
        val promotionTargetMemberTierList: List<PromotionTargetMemberTierList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], promotionId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            // Each SkuPrice is written through its own marshaller, and each tier in the next line
            // is written the same way.
            writer.writeList(RESPONSE_FIELDS[2], skuPriceList) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[3], promotionTargetMemberTierList) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("promotionId", "promotionId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("skuPriceList", "skuPriceList", null, true, null),
                ResponseField.forList("promotionTargetMemberTierList", "promotionTargetMemberTierList", null, true, null),
            )

            /**
             * The required scalars are read before the lists. If promotionId is null, the throw
             * happens before either list is read.
             */
            operator fun invoke(reader: ResponseReader): Promotion = reader.run {
                val promotionId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                // Each skuPriceList element is built by SkuPrice's invoke, and each tier element
                // by its own type on the next line.
                val skuPriceList = readList<SkuPrice>(RESPONSE_FIELDS[2]) { it.readObject<SkuPrice> { r -> SkuPrice(r) } }
                val promotionTargetMemberTierList = readList<PromotionTargetMemberTierList>(RESPONSE_FIELDS[3]) { it.readObject<PromotionTargetMemberTierList> { r -> PromotionTargetMemberTierList(r) } }
                Promotion(promotionId, title, skuPriceList, promotionTargetMemberTierList)
            }
        }
    }

    /**
     * price is a Double, read with readDouble and written with writeDouble. This type appears only
     * inside Promotion.skuPriceList.
     */
    data class SkuPrice(
        val skuId: Int,
        val price: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], skuId)
            writer.writeDouble(RESPONSE_FIELDS[1], price)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("skuId", "skuId", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
            )

            /**
             * Both fields are required; a null skuId or price throws before the object is built.
             */
            operator fun invoke(reader: ResponseReader): SkuPrice = reader.run {
                val skuId = readInt(RESPONSE_FIELDS[0])!!
                val price = readDouble(RESPONSE_FIELDS[1])!!
                SkuPrice(skuId, price)
            }
        }
    }

    /**
     * Has the same two fields as SkuPrice but is a separate type used at
     * MainInfo.promotionSkuPrice. Values of one type cannot be passed where the other is expected
     * without copying the fields.
     */
    data class PromotionSkuPrice(
        val skuId: Int,
        val price: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], skuId)
            writer.writeDouble(RESPONSE_FIELDS[1], price)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("skuId", "skuId", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): PromotionSkuPrice = reader.run {
                val skuId = readInt(RESPONSE_FIELDS[0])!!
                val price = readDouble(RESPONSE_FIELDS[1])!!
                PromotionSkuPrice(skuId, price)
            }
        }
    }

    /**
     * Despite its name, this is a single element of Promotion.promotionTargetMemberTierList and
     * holds one required tierName.
     */
    data class PromotionTargetMemberTierList(
        val tierName: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], tierName)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("tierName", "tierName", null, false, null),
            )

            /**
             * A null tierName throws here.
             */
            operator fun invoke(reader: ResponseReader): PromotionTargetMemberTierList = reader.run {
                val tierName = readString(RESPONSE_FIELDS[0])!!
                PromotionTargetMemberTierList(tierName)
            }
        }
    }

    /**
     * One element of MainInfo.layoutTemplate, holding one required type string.
     */
    data class LayoutTemplate(
        val type: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], type)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("type", "type", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): LayoutTemplate = reader.run {
                val type = readString(RESPONSE_FIELDS[0])!!
                LayoutTemplate(type)
            }
        }
    }

    /**
     * Wraps a single nullable list under the response name data.
     */
    data class HotList(
        val data: List<Data1?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], data) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("data", "data", null, true, null),
            )

            /**
             * Each element is built by Data1's invoke; a null list leaves data null.
             */
            operator fun invoke(reader: ResponseReader): HotList = reader.run {
                val data = readList<Data1>(RESPONSE_FIELDS[0]) { it.readObject<Data1> { r -> Data1(r) } }
                HotList(data)
            }
        }
    }

    /**
     * One hotList entry. salePageId here is an Int, while the query's salePageId variable is a
     * String.
     */
    data class Data1(
        val salePageId: Int,
        val title: String,
        val displayTags: List<DisplayTag?>?,
        val promotionPrices: List<PromotionPrice?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], salePageId)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], displayTags) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[3], promotionPrices) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("salePageId", "salePageId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("displayTags", "displayTags", null, true, null),
                ResponseField.forList("promotionPrices", "promotionPrices", null, true, null),
            )

            /**
             * The two required scalars are read first, then the optional displayTags and
             * promotionPrices lists.
             */
            operator fun invoke(reader: ResponseReader): Data1 = reader.run {
                val salePageId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val displayTags = readList<DisplayTag>(RESPONSE_FIELDS[2]) { it.readObject<DisplayTag> { r -> DisplayTag(r) } }
                val promotionPrices = readList<PromotionPrice>(RESPONSE_FIELDS[3]) { it.readObject<PromotionPrice> { r -> PromotionPrice(r) } }
                Data1(salePageId, title, displayTags, promotionPrices)
            }
        }
    }

    /**
     * One display tag, holding a required name.
     */
    data class DisplayTag(
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): DisplayTag = reader.run {
                val name = readString(RESPONSE_FIELDS[0])!!
                DisplayTag(name)
            }
        }
    }

    /**
     * Pairs a promotion id with a Double price; both are required.
     */
    data class PromotionPrice(
        val promotionId: Int,
        val price: Double,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], promotionId)
            writer.writeDouble(RESPONSE_FIELDS[1], price)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("promotionId", "promotionId", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
            )

            /**
             * A null promotionId or price throws here.
             */
            operator fun invoke(reader: ResponseReader): PromotionPrice = reader.run {
                val promotionId = readInt(RESPONSE_FIELDS[0])!!
                val price = readDouble(RESPONSE_FIELDS[1])!!
                PromotionPrice(promotionId, price)
            }
        }
    }

    /**
     * Groups two optional lists, add-on products and promotion entries.
     */
    data class SalePageListing(
        val addOnsProduct: List<AddOnsProduct?>?,
        val promotionInfo: List<PromotionInfoList?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], addOnsProduct) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[1], promotionInfo) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("addOnsProduct", "addOnsProduct", null, true, null),
                ResponseField.forList("promotionInfo", "promotionInfo", null, true, null),
            )

            /**
             * Both lists are read element by element through their types' invoke operators.
             */
            operator fun invoke(reader: ResponseReader): SalePageListing = reader.run {
                val addOnsProduct = readList<AddOnsProduct>(RESPONSE_FIELDS[0]) { it.readObject<AddOnsProduct> { r -> AddOnsProduct(r) } }
                val promotionInfo = readList<PromotionInfoList>(RESPONSE_FIELDS[1]) { it.readObject<PromotionInfoList> { r -> PromotionInfoList(r) } }
                SalePageListing(addOnsProduct, promotionInfo)
            }
        }
    }

    /**
     * An add-on product with three required scalars: an Int id, a String title and a Double price.
     */
    data class AddOnsProduct(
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

            /**
             * Any of the three fields being null throws, so a partial add-on product is never
             * built.
             */
            operator fun invoke(reader: ResponseReader): AddOnsProduct = reader.run {
                val salePageId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                val price = readDouble(RESPONSE_FIELDS[2])!!
                AddOnsProduct(salePageId, title, price)
            }
        }
    }

    /**
     * Element type of SalePageListing.promotionInfo, holding a required id and title.
     */
    data class PromotionInfoList(
        val promotionId: Int,
        val title: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], promotionId)
            writer.writeString(RESPONSE_FIELDS[1], title)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("promotionId", "promotionId", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): PromotionInfoList = reader.run {
                val promotionId = readInt(RESPONSE_FIELDS[0])!!
                val title = readString(RESPONSE_FIELDS[1])!!
                PromotionInfoList(promotionId, title)
            }
        }
    }

    /**
     * Mixes one optional object with one optional list.
     */
    data class SalePageRelated(
        val majorShopCategory: MajorShopCategory?,
        val mirrorShopCategoryList: List<MirrorShopCategoryList?>?,
    ) {
    /**
     * majorShopCategory is a single object, so it goes through writeObject; mirrorShopCategoryList
     * goes through writeList.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], majorShopCategory?.marshaller())
            writer.writeList(RESPONSE_FIELDS[1], mirrorShopCategoryList) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("majorShopCategory", "majorShopCategory", null, true, null),
                ResponseField.forList("mirrorShopCategoryList", "mirrorShopCategoryList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SalePageRelated = reader.run {
                // readObject is used for the single category and readList for the mirror list.
                // Both yield null when their field is null.
                val majorShopCategory = readObject<MajorShopCategory>(RESPONSE_FIELDS[0]) { MajorShopCategory(it) }
                val mirrorShopCategoryList = readList<MirrorShopCategoryList>(RESPONSE_FIELDS[1]) { it.readObject<MirrorShopCategoryList> { r -> MirrorShopCategoryList(r) } }
                SalePageRelated(majorShopCategory, mirrorShopCategoryList)
            }
        }
    }

    /**
     * Has the same shape as MirrorShopCategoryList but is a distinct type.
     */
    data class MajorShopCategory(
        val categoryId: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], categoryId)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("categoryId", "categoryId", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            /**
             * Both fields are required and throw on null.
             */
            operator fun invoke(reader: ResponseReader): MajorShopCategory = reader.run {
                val categoryId = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                MajorShopCategory(categoryId, name)
            }
        }
    }

    /**
     * One element of SalePageRelated.mirrorShopCategoryList; both fields are required.
     */
    data class MirrorShopCategoryList(
        val categoryId: Int,
        val name: String,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeInt(RESPONSE_FIELDS[0], categoryId)
            writer.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forInt("categoryId", "categoryId", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
            )

            operator fun invoke(reader: ResponseReader): MirrorShopCategoryList = reader.run {
                val categoryId = readInt(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                MirrorShopCategoryList(categoryId, name)
            }
        }
    }

    companion object {
        /**
         * Passed with QUERY_DOCUMENT to the GraphQlQuery superclass constructor.
         */
        const val OPERATION_NAME = "Android_salePage_extra"

        /**
         * ${'$'} emits a literal dollar sign, since a bare $ would start a Kotlin string template;
         * so ${'$'}shopId becomes $shopId. Every name selected here must match a RESPONSE_FIELDS
         * entry. A field added to a table but not selected here would fail its !! read if that
         * field is required.
         */
        val QUERY_DOCUMENT = "query Android_salePage_extra(${'$'}shopId: Int!, ${'$'}salePageId: String!) { salePageExtra(shopId: ${'$'}shopId, salePageId: ${'$'}salePageId) { mainInfo { cyteRo { storeId name } installmentList { bank installments } promotion { promotionId title skuPriceList { skuId price } promotionTargetMemberTierList { tierName } } promotionSkuPrice { skuId price } layoutTemplate { type } notKeyPropertyList regularSalePageSetting } hotList { data { salePageId title displayTags { name } promotionPrices { promotionId price } } } salePageListing { addOnsProduct { salePageId title price } promotionInfo { promotionId title } } salePageRelated { majorShopCategory { categoryId name } mirrorShopCategoryList { categoryId name } } } }"
    }
}
