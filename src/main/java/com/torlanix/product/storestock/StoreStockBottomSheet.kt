/*
 * Shows a sale page SKU's stock in each store of a chosen city, inside a bottom sheet. The SKU
 * labels and the city list are worked out at construction. The picked SKU, the picked city, the
 * fetched stores and a store's description are Compose state. The query button fetches the city's
 * stores through storesOf, which turns each store's stock of the picked SKU into a text. Tapping a
 * store fetches its description.
 */
package com.torlanix.product.storestock

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import api.coroutines.ApiResponse
import api.coroutines.StoreStockByCityFetcher
import api.coroutines.StoreStockDescriptionFetcher
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.storestock.StoreStockItemData
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.product.ProductBottomSheetDialog
import com.torlanix.product.attempt
import data.SkuOption
import kotlinx.coroutines.launch
import model.SkuOptionGroup
import storestock.ui.ProductSkuOptionChipGroup
import storestock.ui.QueryStoreStockListButton
import storestock.view.StoreStockItemsContent

/**
 * The stock of a sale page's SKU in the stores of a city: the member picks the SKU and the city,
 * asks, and gets each store with its stock of that SKU; a tap on a store shows its description.
 */
class StoreStockBottomSheet(private val activity: FragmentActivity, page: Android_salePageQuery.MainInfo) : ProductBottomSheetDialog(activity) {
    /**
     * Each SKU is paired with its property values joined by spaces, or with its major's title when
     * it has none; for example, "Red" and "M" give "Red M".
     */
    private val skus = page.majorList.orEmpty().filterNotNull().flatMap { major ->
        major.skuList.orEmpty().filterNotNull().map { sku -> sku.skuId to sku.propertyList.orEmpty().filterNotNull().joinToString(" ") { it.value }.ifEmpty { major.title } }
    }

    /** The cities to choose from ("id|name", from the app's resources). */
    private val cities = activity.resources.getStringArray(R.array.store_stock_cities).map { it.substringBefore('|').toLong() to it.substringAfter('|') }

    init {
        val view = ComposeView(activity)
        setContentView(view)
        // This has to follow setContentView so the decor view exists. ComposeView finds its
        // lifecycle, view model store and saved state owners through the view tree, and a dialog
        // window has none of its own.
        window!!.decorView.apply {
            setViewTreeLifecycleOwner(activity)
            setViewTreeViewModelStoreOwner(activity)
            setViewTreeSavedStateRegistryOwner(activity)
        }
        view.setContent {
            // Starts on the first SKU, or null when the page has none.
            var sku by remember { mutableStateOf(skus.firstOrNull()?.first) }
            // The city array must not be empty, since first() throws on an empty list.
            var city by remember { mutableStateOf(cities.first().first) }
            var stores by remember { mutableStateOf<List<StoreStockItemData>?>(null) }
            var description by remember { mutableStateOf("") }
            val scope = rememberCoroutineScope()
            Column(Modifier.padding(12.dp)) {
                // The tapped chip is told by its place, as two SKUs may share a label.
                val skuOptions = skus.map { SkuOption(it.second, it.first == sku, true, true) }
                ProductSkuOptionChipGroup(SkuOptionGroup(skuOptions)) { option ->
                    sku = skus[skuOptions.indexOfFirst { it === option }].first
                }
                ProductSkuOptionChipGroup(SkuOptionGroup(cities.map { SkuOption(it.second, it.first == city, true, true) })) { option ->
                    city = cities.first { it.second == option.text }.first
                }
                Text(stringResource(R.string.product_detail_store_stock), Modifier.padding(top = 8.dp))
                QueryStoreStockListButton {
                    // Clears the previous store's description before the new list arrives.
                    description = ""
                    // A failed fetch gives an empty list. stores stays null, with no list shown,
                    // until the first query.
                    scope.launch { stores = attempt { storesOf(city, sku) }.orEmpty() }
                }
                stores?.let { list ->
                    StoreStockItemsContent(list, description) { store ->
                        scope.launch {
                            val answer = attempt { StoreStockDescriptionFetcher(store.storeId).fetch() }
                            // Any answer other than a success clears the description to empty.
                            description = (answer as? ApiResponse.Success)?.data?.Description.orEmpty()
                        }
                    }
                }
            }
        }
    }

    /** The stores of [cityId] with their stock of [skuId]; none when the shop does not answer. */
    private suspend fun storesOf(cityId: Long, skuId: Int?): List<StoreStockItemData> {
        // An answer other than ApiResponse.Success gives no stores.
        val answer = StoreStockByCityFetcher(AppConfigHelper.getShopId(), cityId, 0).fetch() as? ApiResponse.Success ?: return emptyList()
        return answer.data.StoreList.map { store ->
            val stock = store.SkuStock?.get(skuId.toString()) ?: 0
            StoreStockItemData(store.StoreId, store.StoreName,
                if (stock > 0) activity.getString(R.string.product_store_stock_count, stock) else activity.getString(R.string.product_store_stock_none))
        }
    }
}
