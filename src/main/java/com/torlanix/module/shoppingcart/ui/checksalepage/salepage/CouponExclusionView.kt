/*
 * Supplies the pieces for a list of coupon-exclusion notices. `createExcludeItem` inflates one
 * notice row that shows a given description, and the getters resolve the exclusion messages from
 * resources. The view does not add rows to itself, so the caller must place each returned row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.salepage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import shoppingcart.StringResources
import com.torlanix.R

class CouponExclusionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet, 0) {

    @VisibleForTesting
    fun createExcludeItem(description: String): View {
        // Null root means the row is returned detached, and its layout params come only from
        // adding it elsewhere.
        val view: View = inflate(
            context,
            R.layout.shoppingcart_saleitem_coupon_exclusion_item,
            null
        )
        val textView: TextView = view.findViewById(R.id.exclude_cytero_text)!!
        textView.text = description

        return view
    }

    /**
     * Each getter reads resources on every call, so the text follows the current configuration's
     * locale.
     */
    @VisibleForTesting
    fun getSalePageUsePromoCodeNotPromotion(): String = resources.getString(
        StringResources.shoppingcart_salepage_use_promo_code_not_promotion
    )

    @VisibleForTesting
    fun getSalePageUseCyteRoNotPromotion(): String = resources.getString(
        StringResources.shoppingcart_salepage_use_cytero_not_promotion
    )

    @VisibleForTesting
    fun getSalePageUsePromotionNoCyteRo(): String = resources.getString(
        StringResources.shoppingcart_salepage_use_promotion_not_cytero
    )

    @VisibleForTesting
    fun getProductPlusExcludeCyteRoDiscountSelected(): String = resources.getString(
        R.string.product_plus_exclude_cytero_discount_selected
    )

    @VisibleForTesting
    fun getProductPlusExcludeCyteRoDiscountString(): String = resources.getString(
        R.string.product_plus_exclude_cytero_discount
    )
}
