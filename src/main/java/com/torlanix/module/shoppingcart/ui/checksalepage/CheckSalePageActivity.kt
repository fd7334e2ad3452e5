/*
 * Builds the whole page once in onCreate from the cart data manager's kept JSON, summing the lines
 * into total as it lists them. The loyalty footer then drives the loyalty state: each change
 * replaces loyalty and redraws the total, which is that sum less the chosen discount. Delivery
 * choices are written back through the data manager's select, not kept on the page.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cart.ShoppingCartDataManager
import cart.ShoppingCartModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torlanix.R
import com.torlanix.activity.TorlanixActivity
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.SelectedMaxDeliveryCount
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointFooterView
import com.torlanix.module.shoppingcart.ui.checksalepage.regularpurchase.RegularPurchaseView
import com.torlanix.module.shoppingcart.ui.checksalepage.salepage.CouponExclusionView
import delivery.DeliverySettings
import delivery.DeliveryWrapper
import java.math.BigDecimal
import java.text.DecimalFormat
import loyalty.LoyaltyPointData
import loyalty.LoyaltyPointViewType
import modules.Modules
import shoppingcart.StringResources

/**
 * Checkout of the kept cart: its sale items, each regular-order item with its delivery choices
 * and each item that coupons exclude with why; below them the member's loyalty points, whose use
 * takes its discount off the total.
 */
class CheckSalePageActivity : TorlanixActivity() {
    private val cart by lazy { Modules.appModule(ShoppingCartModule::class.java)!!.getShoppingCartDataManager2() }
    /**
     * The lines' sum, fixed once onCreate finishes; loyalty changes only alter what is taken off
     * it.
     */
    private var total = BigDecimal.ZERO
    private lateinit var loyalty: LoyaltyPointData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cart_checkout_title)
        setContentView(R.layout.shoppingcart_check_sale_page)
        // Without a kept cart there is nothing to check out, so the page closes before reading any
        // JSON.
        val data = cart.data() ?: return finish()
        val items = findViewById<LinearLayout>(R.id.check_sale_page_items)!!
        data.getAsJsonArray("PromotionList").map { it.asJsonObject }.forEach { group ->
            val inPromotion = group["CartCommGroupId"].asString.isNotEmpty()
            group.getAsJsonArray("TelreMex").map { it.asJsonObject }.forEach { item ->
                val qty = item["Qty"].asInt
                // Summed exactly in BigDecimal: 19.9 × 3 adds 59.7; the shown line uses a double
                // only for display.
                total += item["Price"].asBigDecimal * qty.toBigDecimal()
                items.addView(TextView(this).apply {
                    text = getString(R.string.cart_line, item["Title"].asString, qty, PRICE.format(item["Price"].asDouble * qty))
                })
                // Only an object-valued RegularOrder adds delivery choices; a missing or JSON null
                // one adds nothing.
                item["RegularOrder"]?.takeIf { it.isJsonObject }?.let { items.addView(regularPurchaseView(item, it.asJsonObject)) }
                if (item["IsCouponExcluded"].asBoolean) {
                    items.addView(CouponExclusionView(this).apply {
                        addView(createExcludeItem(if (inPromotion) getSalePageUsePromotionNoCyteRo() else getProductPlusExcludeCyteRoDiscountString()))
                    })
                }
            }
        }
        // Set before the footer's setData and showTotal, both of which read this lateinit field.
        loyalty = loyaltyPointData(data["LoyaltyPoint"].asJsonObject)
        findViewById<LoyaltyPointFooterView>(R.id.check_sale_page_loyalty)!!.apply {
            setDividerView(this@CheckSalePageActivity.findViewById(R.id.check_sale_page_loyalty_divider)!!)
            // Each footer change copies the new check state, points and discount into loyalty,
            // hands it back and redraws: a total of 500 with a discount of 30 shows 470.
            onDataChanged = { isChecked, points, discount ->
                loyalty = loyalty.copy(isChecked = isChecked, checkoutPoints = points, checkoutDiscountPrice = discount)
                setData(loyalty)
                showTotal()
            }
            setData(loyalty)
        }
        showTotal()
    }

    /** The item's delivery choices; what is chosen is kept on its line of the cart, which checks out with it. */
    private fun regularPurchaseView(item: JsonObject, order: JsonObject) = RegularPurchaseView(this).apply {
        val periods = order.getAsJsonArray("Periods").map { it.asJsonObject }.map { SelectedDeliveryPeriod(it["Value"].asString, it["DisplayName"].asString) }
        val line = ShoppingCartDataManager.cartItem(item)
        // Stored under the same keys that the lines below read back, so the choices show when the
        // page is built again.
        setOnSetPeriodListener { cart.select(line, "SelectedDeliveryPeriod", GSON.toJsonTree(it)) }
        setOnSetTimesListener { cart.select(line, "SelectedMaxDeliveryCount", GSON.toJsonTree(it)) }
        // A line with no stored choice passes null.
        val period = item["SelectedDeliveryPeriod"]?.let { GSON.fromJson(it, SelectedDeliveryPeriod::class.java) }
        val count = item["SelectedMaxDeliveryCount"]?.let { GSON.fromJson(it, SelectedMaxDeliveryCount::class.java) }
        setupData(DeliveryWrapper(periods, period, DeliverySettings(order["DeliveryCount"].asInt, count)))
    }

    private fun loyaltyPointData(json: JsonObject) = LoyaltyPointData(
        LoyaltyPointViewType.valueOf(json["ViewType"].asString),
        json["UsablePoints"].asBigDecimal,
        json["PointsPerDollar"].asBigDecimal,
        json["Description"].asString,
    )

    private fun showTotal() {
        findViewById<TextView>(R.id.check_sale_page_total)!!.text = getString(
            R.string.cart_total, getString(StringResources.shoppingcart_checkout_total_price), PRICE.format(total - loyalty.checkoutDiscountPrice),
        )
    }

    private companion object {
        val PRICE = DecimalFormat("#,##0.##")
        val GSON = Gson()
    }
}
