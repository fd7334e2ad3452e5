package tagcategory.model

import product.card.ProductCardState
import result.ProductRecommendResult

/** A row of the tag category list. */
sealed interface TagCategoryItem

/** A product of the tag. */
data class TagItem(val state: ProductCardState) : TagCategoryItem

/** Recommendation A: products recommended for those of the page. */
data class RecommendAItem(val result: ProductRecommendResult) : TagCategoryItem

/** Recommendation B, shown after recommendation A. */
data class RecommendBWrapper(val result: ProductRecommendResult) : TagCategoryItem

/** The end of the list. */
object FooterItem : TagCategoryItem
