package com.torlanix.base.router.args.brands

import android.os.Bundle
import androidx.navigation.NavArgs
import routeinfo.RouteArgs

/**
 * Opens a brand's page: the brand, the shop category picked on it ("0": all) and the order it
 * opens in ([style], a sort mode's name; null: the default).
 */
data class BrandSalePageArg(
    val brandId: String,
    val shopCategoryId: String = "0",
    val style: String? = null,
) : RouteArgs, NavArgs {

    override fun toBundle(): Bundle = Bundle().apply {
        putString("brandId", brandId)
        putString("shopCategoryId", shopCategoryId)
        putString("style", style)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrandSalePageArg = BrandSalePageArg(
            // A link or layout target names the brand as its "id".
            bundle.getString("brandId") ?: bundle.getString("id") ?: throw IllegalArgumentException("brandId is missing"),
            bundle.getString("shopCategoryId") ?: "0",
            bundle.getString("style"),
        )
    }
}
