package app.cms.modules

import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import productcard.ProductCardEntity

/**
 * One product of a CMS product module: its card ([entity], null while there is none), the title,
 * picture and price its row shows, whether its title shows, the module's tag and what its clicks
 * are tracked with.
 */
data class ProductBItem(
    val entity: ProductCardEntity?,
    val title: String?,
    val imageUrl: String?,
    val priceText: String?,
    val switchState: SwitchState,
    val tag: String?,
    val clickKind: RecommendProductTrackingInfo?,
)

/** A module's on/off setting, such as whether its products' titles show. */
data class SwitchState(val isTurnOn: Boolean)
