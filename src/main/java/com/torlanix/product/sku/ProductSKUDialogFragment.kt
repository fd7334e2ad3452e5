/*
 * Shows a sale page's SKUs in a bottom-sheet list and puts the picked one into the cart.
 * newInstance stores every input in the arguments bundle. onCreateDialog builds an empty list,
 * then fetches the sale page info and fills skus and the adapter from the same filtered list, so a
 * row's position indexes skus. A click hands that SKU to addToCart, which runs in the activity's
 * scope so the request outlives the dismissed dialog, then shows a snackbar or a toast.
 */
package com.torlanix.product.sku

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import addtocart.AddToCartMode
import addtocart.AddToCartTrackingType
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.ProductBottomSheetDialog
import com.torlanix.product.data.SpecChartData
import api.coroutines.ApiServiceProvider
import app.referee.link.ToastNotifier
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.salepage.SKUPropertySet
import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import com.torlanix.retrofit.shoppingcart.NyShoppingCartApiService
import app.cart.ShoppingCartApi
import cart.CartRefreshFlag
import cart.ShoppingCartNavigator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The SKU picker of a sale page: lists the SKUs in stock (or only the given one) and puts the
 * picked one into the cart, [ARG_QUANTITY] at a time.
 */
class ProductSKUDialogFragment : DialogFragment() {
    /**
     * Filled once the sale page info arrives, in the same order as the adapter's rows.
     */
    private val skus = mutableListOf<SKUPropertySet>()

    /** Told the quantity once the SKU picked is in the cart (the card that opened the picker). */
    var onSkuAdded: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // The product bottom sheet in its SKU dialog mode: as high as its list, on the bottom edge.
        val dialog = object : ProductBottomSheetDialog(requireActivity()) {
            override val sizeMode = SizeMode.WrapHeight
        }
        val title = TextView(requireContext()).apply { setText(R.string.product_sku_choose); setPadding(48, 32, 48, 16) }
        dialog.setContentView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(ListView(context).apply {
                this.adapter = adapter
                // addToCart runs before dismiss, so its requireArguments and requireActivity calls
                // still have the fragment attached.
                setOnItemClickListener { _, _, which, _ -> addToCart(skus[which]); dialog.dismiss() }
            })
        })
        // A thrown error, an unsuccessful body or missing data all leave info null: the list stays
        // empty and the title keeps its default. Cancellation is rethrown so the coroutine can
        // end.
        lifecycleScope.launch {
            val info = try {
                ApiServiceProvider.getSalePageV2Info(args.getInt(ARG_SHOP_ID), args.getInt(ARG_SALE_PAGE_ID).toString(), AppConfigHelper.languageId)
                    .body()?.takeIf { it.isSuccess() }?.data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // 0 means no SKU was given, because newInstance stores a null skuId as 0. Then every
            // in-stock SKU is listed; otherwise only that SKU, if it is in stock. For example,
            // with skuId 0 and SellingQty values [3, 0, 5], two rows show.
            val skuId = args.getLong(ARG_SKU_ID, 0L)
            skus += info?.SKUPropertySetList.orEmpty().filter { it.SellingQty > 0 && (skuId == 0L || it.SaleProductSKUId == skuId) }
            if (info != null) title.text = info.Title
            // A SKU without property names is labelled with the page title.
            adapter.addAll(skus.map { it.PropertyNameSet.orEmpty().ifEmpty { info?.Title.orEmpty() } })
        }
        return dialog
    }

    private fun addToCart(sku: SKUPropertySet) {
        val args = requireArguments()
        // The toast uses the application context, which stays usable after the dialog's fragment
        // is gone.
        val context = requireContext().applicationContext
        val service: NyShoppingCartApiService = ShoppingCartApi.getService()
        val host = requireActivity()
        // The activity's scope keeps the request running after the dialog has been dismissed.
        host.lifecycleScope.launch {
            // The flag is set before the request, so it is set whether or not the add succeeds.
            CartRefreshFlag.needsRefresh = true
            val body = try {
                service.getAddToShoppingCartCoroutine(
                    AddToShoppingCartRequest(
                        args.getInt(ARG_SHOP_ID), args.getInt(ARG_SALE_PAGE_ID).toLong(), sku.SaleProductSKUId,
                        args.getInt(ARG_QUANTITY), "", 0, false, args.getInt(ARG_GROUP_SEQ, -1).takeIf { it >= 0 },
                    ),
                ).body()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Only the return code "API5101" counts as success. Any other code, or a null body
            // from a failed call, shows the body's message, which is empty when the body is null.
            if (body?.ReturnCode == "API5101") {
                onSkuAdded?.invoke(args.getInt(ARG_QUANTITY))
                // The result offers the cart page.
                Snackbar.make(host.findViewById<View>(android.R.id.content)!!, R.string.add_cart_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.cart_view) { ShoppingCartNavigator.open(host) }
                    .show()
            } else {
                ToastNotifier.showToast(context, body?.Message.orEmpty())
            }
        }
    }

    /**
     * Argument keys of the bundle that newInstance builds.
     */
    companion object {
        private const val ARG_SALE_PAGE_ID = "salePageId"
        private const val ARG_SKU_ID = "skuId"
        private const val ARG_SHOP_ID = "shopId"
        private const val ARG_GROUP_SEQ = "salePageGroupSeq"
        private const val ARG_MODE = "mode"
        private const val ARG_QUANTITY = "quantity"

        /** The picker of [salePage] as a card opens it, one at a time. */
        @JvmStatic
        fun newInstance(
            salePage: SalePageWrapper,
            regularOrderInfo: SalePageRegularOrder?,
            mode: AddToCartMode,
            salePageGroupSeq: Int?,
            specChartData: SpecChartData?,
            items: List<Any?>,
        ) = newInstance(salePage.salePageId, null, AppConfigHelper.getShopId(), salePageGroupSeq, mode.toTrackingType(), 1)

        /**
         * A null skuId is stored as 0 and a null group sequence as -1, the values that the reads
         * treat as absent.
         */
        @JvmStatic
        fun newInstance(
            salePageId: Int,
            skuId: Long?,
            shopId: Int,
            salePageGroupSeq: Int?,
            mode: AddToCartTrackingType,
            quantity: Int,
        ) = ProductSKUDialogFragment().apply {
            arguments = bundleOf(
                ARG_SALE_PAGE_ID to salePageId,
                ARG_SKU_ID to (skuId ?: 0L),
                ARG_SHOP_ID to shopId,
                ARG_GROUP_SEQ to (salePageGroupSeq ?: -1),
                ARG_MODE to mode.name,
                ARG_QUANTITY to quantity,
            )
        }
    }
}
