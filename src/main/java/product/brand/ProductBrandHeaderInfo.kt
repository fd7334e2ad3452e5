package product.brand

import androidx.annotation.StringRes

/** A page header: the string resource of its title. */
data class ProductBrandHeaderInfo(@StringRes val resourceId: Int)
