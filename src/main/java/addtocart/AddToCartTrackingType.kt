package addtocart

import android.content.Context

/** Where an add to cart started, as the analytics events name it. */
enum class AddToCartTrackingType(private val label: String) {
    ProductCard("product_card"),
    SkuDialog("sku_dialog");

    @Suppress("UNUSED_PARAMETER")
    fun getAddToCartTypeForFA(context: Context): String = label
}
