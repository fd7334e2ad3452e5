/*
 * Registers itself as the data manager store's callback on each resume and redraws the whole list
 * from the kept cart JSON in onCartChanged, whether the cart came from the store or from a
 * finished load. Row buttons only pass a new CartItem or the line to the data manager and change
 * no view themselves, so any redraw has to come through onCartChanged. Promotion headers show
 * their title at once and are rewritten when the matched sale pages arrive.
 */
package com.torlanix.module.shoppingcart.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import api.coroutines.getMatchedCartTelreMex
import cart.CartItem
import cart.CartRefreshFlag
import cart.ShoppingCartDataManager
import cart.ShoppingCartModule
import com.google.gson.JsonObject
import com.torlanix.R
import com.torlanix.activity.TorlanixActivity
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.LoginRepository
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageActivity
import com.torlanix.module.shoppingcart.v2.ShoppingCartV2Activity
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import modules.Modules
import shoppingcart.StringResources
import java.text.DecimalFormat

/**
 * The cart page: the member's cart as the cart module keeps it, in its promotion groups, each
 * promotion with the cart's sale pages that it matches. Quantities (up to the SKU's stock) and
 * removals change the kept cart. The kept cart is loaded from the shop again when the cart changed
 * there (CartRefreshFlag) or none is kept. The next step is checkout of the kept cart. While the
 * debug menu's cart WebView switch is on, the web cart opens instead.
 */
class ShoppingCartActivity : TorlanixActivity(), ShoppingCartDataManager.Callback {
    /**
     * The !! means the cart module must be registered; otherwise the first access throws.
     */
    private val dataManager by lazy { Modules.appModule(ShoppingCartModule::class.java)!!.getShoppingCartDataManager2() }
    private val shopId = AppConfigHelper.getShopId()
    /**
     * The running load, kept so that a newer load or onDestroy can dispose it.
     */
    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web cart replaces this page before any layout is set; onResume then stops at its
        // isFinishing check, since onCartChanged would find no views.
        if (LoginRepository(this).webViewEnabled) {
            startActivity(Intent(this, ShoppingCartV2Activity::class.java))
            return finish()
        }
        setTitle(R.string.cart_title)
        setContentView(R.layout.shoppingcart_activity)
        findViewById<Button>(R.id.shoppingcart_next_step)!!.setOnClickListener { startActivity(Intent(this, CheckSalePageActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        dataManager.store.callback = this
        val kept = dataManager.data()
        // The flag is cleared before the load, so after a failed load the next resume draws the
        // kept cart if there is one and only retries when none is kept.
        if (CartRefreshFlag.needsRefresh || kept == null) {
            CartRefreshFlag.needsRefresh = false
            // Drops a load still running from an earlier resume, so only one result draws the
            // list.
            loading?.dispose()
            loading = dataManager.load(shopId).subscribe(::onCartChanged) {
                Toast.makeText(this, getString(StringResources.shoppingcart_step1_api_error_message), Toast.LENGTH_SHORT).show()
            }
        } else {
            onCartChanged(kept)
        }
    }

    override fun onDestroy() {
        loading?.dispose()
        // Clears the callback only while it is still this page, so a page that registered later
        // keeps it.
        if (dataManager.store.callback === this) dataManager.store.callback = null
        super.onDestroy()
    }

    override fun onCartChanged(data: JsonObject) {
        val list = findViewById<LinearLayout>(R.id.shoppingcart_list)!!
        list.removeAllViews()
        var total = 0.0
        // A missing PromotionList draws nothing. The total sums Price × Qty for each line: 199.5 ×
        // 2 + 50 × 1 gives 449.5.
        data.getAsJsonArray("PromotionList")?.map { it.asJsonObject }?.forEach { group ->
            val items = group.getAsJsonArray("TelreMex").map { it.asJsonObject }
            val groupId = group["CartCommGroupId"]?.asString.orEmpty()
            // Only groups with a non-empty CartCommGroupId get a header, and its match lookup uses
            // the group's first sale page.
            if (groupId.isNotEmpty()) list.addView(promotionView(groupId, items.first()["SalePageId"].asInt))
            items.forEach { item ->
                total += item["Price"].asDouble * item["Qty"].asInt
                list.addView(lineView(item))
            }
        }
        findViewById<TextView>(R.id.shoppingcart_total)!!.text =
            getString(R.string.cart_total, getString(StringResources.shoppingcart_sale_item_totalprice), PRICE.format(total))
        // Checkout stays disabled while the list holds no views.
        findViewById<Button>(R.id.shoppingcart_next_step)!!.isEnabled = list.childCount > 0
    }

    /** The promotion's title, then the sale pages of the cart that it matches, from the shop. */
    private fun promotionView(groupId: String, salePageId: Int) = TextView(this).apply {
        text = getString(R.string.cart_promotion, getString(StringResources.shoppingcart_promotion_title), groupId)
        lifecycleScope.launch {
            getMatchedCartTelreMex(shopId, salePageId, groupId).onSuccess { pages ->
                text = getString(R.string.cart_promotion, getString(StringResources.shoppingcart_promotion_match), pages.joinToString { it.Title })
            }
        }
    }

    private fun lineView(item: JsonObject): LinearLayout {
        val line = ShoppingCartDataManager.cartItem(item)
        // Same sale page, SKU, group and points-pay ids as this line, with only the quantity
        // changed.
        fun withQty(qty: Int) = CartItem(line.getSalePageId(), line.getSaleProductSkuId(), line.getSalePageGroupSeq(), line.getPointsPayId(), qty)
        return LinearLayout(this).apply {
            addView(TextView(context).apply {
                text = getString(R.string.cart_line, item["Title"].asString, line.getQty(), PRICE.format(item["Price"].asDouble * line.getQty()))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            addView(Button(context).apply {
                text = "-"
                // Fixed tags (-, + and delete) identify the buttons whatever the label text is.
                tag = text
                // Quantity can't go below 1 here; taking the line out is the delete button's job.
                isEnabled = line.getQty() > 1
                setOnClickListener { dataManager.updateQuantity(withQty(line.getQty() - 1)) }
            })
            addView(Button(context).apply {
                text = "+"
                tag = text
                setOnClickListener {
                    // Unknown stock (null) sets no limit; with stock 3 and quantity 3, the hint
                    // shows and nothing is updated.
                    if (line.getQty() < (dataManager.stockOf(line) ?: Int.MAX_VALUE)) {
                        dataManager.updateQuantity(withQty(line.getQty() + 1))
                    } else {
                        Toast.makeText(context, getString(StringResources.shoppingcart_qty_limit_hint), Toast.LENGTH_SHORT).show()
                    }
                }
            })
            addView(Button(context).apply {
                text = getString(StringResources.shoppingcart_delete)
                tag = "delete"
                setOnClickListener { dataManager.remove(line) }
            })
        }
    }

    private companion object {
        /**
         * At most two decimals with grouped thousands: 1234.5 shows as 1,234.5 and 1234.0 as
         * 1,234.
         */
        val PRICE = DecimalFormat("#,##0.##")
    }
}
