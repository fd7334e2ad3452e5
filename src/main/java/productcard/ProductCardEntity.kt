/*
 * Turns product data from four different source types into one flat ProductCardEntity for
 * rendering a product card. Each converter in the nested Factory reads its own source and replaces
 * missing values with fixed fallbacks such as "", zero or empty lists. Any field a converter does
 * not set keeps the constructor default. The only state is the entity itself, which is immutable
 * except for productCartQtyWrapper.
 */
package productcard

import cardmodel.ProductCardAttribute
import cardmodel.ProductCardData
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.product.data.AddOnsProduct
import datetime.ProductDateTime
import imageutil.toCmsProductCardEdge
import imageutil.toFullUrl
import salepage.SalePageInfo
import java.math.BigDecimal

/**
 * Every property except productCartQtyWrapper is read-only. That one field is a var so the
 * selected-SKU state can be swapped after the card is built. Because it is a constructor property
 * of a data class, replacing it changes equals, hashCode and copy results. Both date fields
 * default to ProductDateTime(0L), and imgRatio defaults to CmsProductCardEdge(1.0).
 */
data class ProductCardEntity(
    val salePageId: Int,
    val title: String,
    val multiplePicUrls: List<String>,
    val singlePicUrl: String,
    val price: BigDecimal,
    val suggestPrice: BigDecimal,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal = BigDecimal.ZERO,
    val pairsPoint: Int = 0,
    val displayTags: List<DisplayTagGroup> = emptyList(),
    val isSoldOut: Boolean,
    val isComingSoon: Boolean,
    val isFavButtonVisible: Boolean,
    val isShoppingCartButtonVisible: Boolean,
    val sellingStartDateTime: ProductDateTime = ProductDateTime(0L),
    val isSoldCountVisible: Boolean = false,
    val soldCount: Int = 0,
    val imgRatio: CmsProductCardEdge = CmsProductCardEdge(1.0),
    val skuId: Int? = null,
    val skuTitle: String = "",
    val skuText: String = "",
    val brandName: String = "",
    val salePageCode: String = "",
    val statusDef: SalePageKindDef = SalePageKindDef.Normal,
    val soldOutActionType: SoldOutActionType = SoldOutActionType.OUT_OF_STOCK,
    val sellingQty: Int = 0,
    var productCartQtyWrapper: SelectedSkuState = SelectedSkuState(0),
    val salePageGroup: SalePageGroup? = null,
    val pricePromotion: List<PricePromotion> = emptyList(),
    val isRestricted: Boolean = false,
    val listingStartDateTime: ProductDateTime = ProductDateTime(0L),
    val isShowSellingStartDateTime: Boolean = false,
    val enableIsComingSoon: Boolean = false,
    val isVisible: Boolean = true,
) {

    // None of the converters sets skuId, skuTitle, skuText, brandName or soldCount, so every card
    // built here keeps those defaults. Only fromSalePageInfo sets salePageCode and statusDef.
    object Factory {

        /**
         * The two visibility flags and the image ratio come from productCardAttribute, and
         * everything else comes from data. The picture is chosen before the null check: with
         * useAltPicUrl true and altPicUrl null, singlePicUrl becomes "" even when picUrl is set,
         * and toFullUrl is not called. A null picUrls gives an empty list, and a null sellingQty
         * gives 0.
         */
        fun fromProductCardData(data: ProductCardData, productCardAttribute: ProductCardAttribute): ProductCardEntity {
            // The remaining fields are copied as they are, with no null fallback.
            return ProductCardEntity(
                salePageId = data.salePageId,
                title = data.title ?: "",
                singlePicUrl = (if (data.useAltPicUrl) data.altPicUrl else data.picUrl)?.toFullUrl() ?: "",
                multiplePicUrls = data.picUrls?.map { it.toFullUrl() } ?: emptyList(),
                isSoldOut = data.isSoldOut,
                isShoppingCartButtonVisible = productCardAttribute.isShoppingCartButtonVisible,
                isFavButtonVisible = productCardAttribute.isFavButtonVisible,
                price = data.price,
                suggestPrice = data.suggestPrice,
                isComingSoon = data.isComingSoon,
                sellingStartDateTime = data.sellingStartDateTime,
                soldOutActionType = SoldOutActionType.fromString(data.soldOutActionType),
                sellingQty = data.sellingQty ?: 0,
                priceDisplayType = data.priceDisplayType,
                pairsPrice = data.pairsPrice,
                pairsPoint = data.pairsPoint,
                displayTags = data.displayTags,
                imgRatio = productCardAttribute.imgRatio.toCmsProductCardEdge(),
                salePageGroup = data.salePageGroup,
                pricePromotion = data.pricePromotion,
                isRestricted = data.isRestricted,
                listingStartDateTime = data.listingStartDateTime,
                isShowSellingStartDateTime = data.isShowSellingStartDateTime,
                enableIsComingSoon = data.enableIsComingSoon,
            )
        }

        /**
         * An add-on card never shows the cart or favourite button, has no picture list and is
         * never coming soon. picUrl is used without toFullUrl. suggestPrice is zero unless
         * hasSuggestPrice is true, so a stored suggest price is ignored when the flag is false.
         */
        fun fromAddOnsProduct(data: AddOnsProduct): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.salePageId,
                title = data.title,
                singlePicUrl = data.picUrl,
                multiplePicUrls = listOf(),
                isSoldOut = data.isSoldOut,
                isShoppingCartButtonVisible = false,
                isFavButtonVisible = false,
                price = data.price,
                suggestPrice = if (data.hasSuggestPrice) data.suggestPrice else BigDecimal(0.0),
                isComingSoon = false,
                soldOutActionType = data.soldOutActionType
            )
        }

        /**
         * The caller supplies cart-button visibility, while the favourite button is always shown
         * and isComingSoon is always true. sellingQty is fixed at 0 and salePageGroup at null.
         * Every element of PicList and of promotionPriceList must be non-null, because the !! on
         * each one throws a NullPointerException otherwise. A missing selling or listing start
         * date falls back to TorlanixDate().
         */
        fun fromSalePageShort(data: SalePageShort, isShoppingCartButtonVisible: Boolean): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.SalePageId,
                title = data.Title ?: "",
                singlePicUrl = data.PicUrl.toFullUrl(),
                multiplePicUrls = data.PicList?.map { it!!.toFullUrl() } ?: emptyList(),
                isSoldOut = data.IsSoldOut,
                isShoppingCartButtonVisible = isShoppingCartButtonVisible,
                isFavButtonVisible = true,
                price = data.Price ?: BigDecimal.ZERO,
                suggestPrice = data.SuggestPrice ?: BigDecimal.ZERO,
                isComingSoon = true,
                sellingStartDateTime = ProductDateTime(data.SellingStartDateTime ?: TorlanixDate()),
                soldOutActionType = SoldOutActionType.fromString(data.SoldOutActionType),
                sellingQty = 0,
                priceDisplayType = data.priceDisplayType ?: PriceDisplayType.Price,
                pairsPrice = data.pairsPrice ?: BigDecimal.ZERO,
                pairsPoint = data.pairsPoints ?: 0,
                displayTags = data.displayTags ?: emptyList(),
                salePageGroup = null,
                pricePromotion = data.promotionPriceList?.map { PricePromotion.from(it!!) } ?: emptyList(),
                isRestricted = data.isRestricted,
                listingStartDateTime = ProductDateTime(data.listingStartDateTime ?: TorlanixDate()),
                isShowSellingStartDateTime = data.isShowSellingStartDateTime,
                enableIsComingSoon = data.enableIsComingSoon
            )
        }

        /**
         * salePageCode falls back to the id as text, so a null code with id 123 gives "123".
         * isSoldOut is true only when getSellingQty() returns exactly 0: a quantity of 5 or a null
         * quantity both give false. The entity's own sellingQty is still set to 0. The picture
         * list is used without toFullUrl. Missing dates become ProductDateTime(0L), and missing
         * flags become false.
         */
        fun fromSalePageInfo(data: SalePageInfo, imageRatio: CmsProductCardEdge): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.getSalePageId() ?: 0,
                salePageCode = data.getSalePageCode() ?: data.getSalePageId().toString(),
                statusDef = SalePageKindDef.from(data.getStatusDef()),
                title = data.getTitle() ?: "",
                singlePicUrl = if (data.getUseAltPicUrl() ?: false) {
                    // This branch runs only when getUseAltPicUrl() returns true, and a null return
                    // counts as false. A null alternate URL gives "" rather than falling back to
                    // getPicUrl().
                    data.getAltPicUrl() ?: ""
                } else {
                    data.getPicUrl() ?: ""
                },
                multiplePicUrls = data.getPicList() ?: emptyList(),
                // no remaining selling quantity means sold out
                isSoldOut = data.getSellingQty() == 0,
                isShoppingCartButtonVisible = true,
                isFavButtonVisible = true,
                price = data.getPrice() ?: BigDecimal.ZERO,
                suggestPrice = data.getSuggestPrice() ?: BigDecimal.ZERO,
                isComingSoon = true,
                sellingStartDateTime = ProductDateTime(data.getSellingStartDateTime() ?: 0L),
                soldOutActionType = SoldOutActionType.fromString(data.getSoldOutActionType()),
                sellingQty = 0,
                priceDisplayType = data.getPriceDisplayType() ?: PriceDisplayType.Price,
                pairsPrice = data.getPairsPrice() ?: BigDecimal.ZERO,
                pairsPoint = data.getPairsPoint() ?: 0,
                displayTags = data.getDisplayTags() ?: emptyList(),
                imgRatio = imageRatio,
                salePageGroup = null,
                pricePromotion = data.getPricePromotions()?.map { PricePromotion.from(it) } ?: emptyList(),
                isRestricted = data.isRestricted() ?: false,
                listingStartDateTime = ProductDateTime(data.getListingStartDateTime() ?: 0L),
                isShowSellingStartDateTime = data.isShowSellingStartDateTime() ?: false,
                enableIsComingSoon = data.getEnableIsComingSoon() ?: false,
            )
        }
    }
}
