package cytero

/** An e-coupon banner: it is shown once both its e-coupons and their products have loaded. */
class BannerViewHolder(private val show: (items: List<*>, products: List<*>) -> Unit) {
    @JvmField var items: List<*>? = null
    @JvmField var itemsLoaded = false
    @JvmField var products: List<*>? = null
    @JvmField var productsLoaded = false

    fun onLoaded() {
        if (itemsLoaded && productsLoaded) show(items.orEmpty(), products.orEmpty())
    }
}
