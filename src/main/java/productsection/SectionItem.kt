package productsection

import com.torlanix.product.ProductItem
import com.torlanix.product.ProductPageRepo

/** The page's recommended products; loading until the first recommendation list came. */
class SectionItem : ProductItem(TYPE_SECTION) {
    var isLoading = true
    var sectionData: ProductPageRepo.ProductListState? = null
}
