/*
 * Rebuilds the popup's product list from a list of providers. It inflates one row for each
 * CustomFeeProduct and one for each TotalPriceFreeGift, fills in the row's text and colours, and
 * appends it to the container. Then it updates the count label under the list. The container is
 * cleared first, so each call replaces the previous rows instead of adding to them.
 */
package app.melnolor

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.main.ColorResources
import app.main.R
import cms.R as CmsR
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import ui.ViewUtils

class ProductListRenderer(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<List<ProductProvider>, Unit> {
    override fun invoke(items: List<ProductProvider>) {
        val binding = activityRef.binding
        // Without this clear, a second call would show the old rows above the new ones.
        binding.productContainer.removeAllViews()

        for ((index, item) in items.withIndex()) {
            // For an empty list the loop body never runs, and the count label below reads 0.
            val isLast = index == items.size - 1
            when (item) {
                is CustomFeeProduct -> {
                    // Inflating against the container without attaching gives the row layout
                    // params made by the container, which the margin code below casts to
                    // LinearLayout.LayoutParams.
                    val view = activityRef.layoutInflater.inflate(
                        R.layout.quick_checkout_product_item, binding.productContainer, false
                    ) as ConstraintLayout
                    // Each lookup fails fast with an exception that names the missing id if the
                    // row layout lacks that view.
                    val countView = ViewBindings.findChildViewById<TextView>(view, R.id.product_count)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.product_count)
                        )
                    val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.product_name)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.product_name)
                        )
                    val priceView = ViewBindings.findChildViewById<TextView>(view, R.id.product_price)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.product_price)
                        )

                    nameView.text = item.name
                    val status = item.status
                    val price = item.price
                    val count = item.count
                    // Statuses other than Normal and ProductGift set only the name, so the count
                    // and price keep the layout's defaults.
                    if (status == ProductStatus.Normal) {
                        if (count > 0) {
                            // A count of 3, for example, shows as "x3" on a light grey badge.
                            countView.text = "x$count"
                            countView.setBackgroundColor(Color.parseColor("#F0F0F0"))
                            priceView.setTextColor(activityRef.requireContext().getColor(ColorResources.black))
                            MelnoLorOrderInfoPopup.bindPrice(priceView, price, false)
                        } else {
                            countView.setBackgroundColor(activityRef.requireContext().getColor(ColorResources.white))
                            priceView.setTextColor(activityRef.requireContext().getColor(CmsR.color.cms_color_black_40))
                            priceView.text = activityRef.requireContext().getString(R.string.salepage_sale_out)
                        }
                    } else if (status == ProductStatus.ProductGift) {
                        // A gift row shows the gift tag in place of a quantity, while its price
                        // follows the same count rule as a Normal row.
                        countView.text =
                            activityRef.getString(R.string.quick_checkout_info_popup_gift_tag)
                        if (count > 0) {
                            priceView.setTextColor(activityRef.requireContext().getColor(ColorResources.black))
                            MelnoLorOrderInfoPopup.bindPrice(priceView, price, false)
                        } else {
                            priceView.setTextColor(activityRef.requireContext().getColor(CmsR.color.cms_color_black_40))
                            priceView.text = activityRef.requireContext().getString(R.string.salepage_sale_out)
                        }
                    }

                    // Every row but the last gets an 8dp bottom gap, so three rows give two gaps
                    // and nothing under the final row.
                    if (!isLast) {
                        val params = view.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = ViewUtils.dpToPx(8f, view.resources.displayMetrics)
                    }

                    binding.productContainer.addView(view)
                }

                is TotalPriceFreeGift -> {
                    // The free-gift row shows a condition and a discount text.
                    val view = activityRef.layoutInflater.inflate(
                        R.layout.quick_checkout_promotion_free_gift, binding.productContainer, false
                    ) as ConstraintLayout
                    val conditionView = ViewBindings.findChildViewById<TextView>(view, R.id.promotion_condition_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.promotion_condition_title)
                        )
                    val discountView = ViewBindings.findChildViewById<TextView>(view, R.id.promotion_discount_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.promotion_discount_title)
                        )

                    // A matched condition uses the match string and a black discount, while an
                    // unmatched one uses the non-match string and a greyed discount. Both strings
                    // are formatted with the same conditionTitle.
                    if (item.isMatched) {
                        conditionView.text =
                            activityRef.getString(
                                R.string.quick_checkout_reach_price_free_gift_match_condition,
                                item.conditionTitle
                            )
                        discountView.setTextColor(activityRef.requireContext().getColor(ColorResources.black))
                    } else {
                        conditionView.text =
                            activityRef.getString(
                                R.string.quick_checkout_reach_price_free_gift_non_match_condition,
                                item.conditionTitle
                            )
                        discountView.setTextColor(activityRef.requireContext().getColor(CmsR.color.cms_color_black_40))
                    }
                    discountView.text = item.discountTitle

                    if (!isLast) {
                        val params = view.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = ViewUtils.dpToPx(8f, view.resources.displayMetrics)
                    }

                    binding.productContainer.addView(view)
                }
            }
        }

        // Only Normal products with a positive count are counted, so gifts, free-gift rows and
        // sold-out items are left out. Normal x2, Normal x0 and a gift x1 give 1.
        val productCount =
            items.filterIsInstance<CustomFeeProduct>().filter { x -> x.status == ProductStatus.Normal && x.count > 0 }.size
        binding.productCountText.text =
            activityRef.getString(R.string.quick_checkout_info_popup_product_count, productCount.toString())
    }
}
