/*
 * Switches the checkout area between the retail-store layout and the default layout with its hint
 * text. The flag passed in decides it together with the popup's shop type. Only the default path
 * builds the hint, as a base string joined with two red-highlighted pieces.
 */
package app.melnolor

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import cms.R as CmsR
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import shop.ShopType
import spans.SpanUtils
import com.torlanix.R

class CheckoutHintUpdater(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<Boolean, Unit> {
    override fun invoke(closed: Boolean) {
        val binding = activityRef.binding
        // Both checks must hold: a retail store that is closed falls through to the default layout
        // and hint, the same as any other shop type.
        if (activityRef.shopType == ShopType.RetailStore && !closed) {
            binding.defaultCheckoutLayout.visibility = View.GONE
            binding.retailStoreLayout.visibility = View.VISIBLE
            binding.checkoutHint.visibility = View.GONE
        } else {
            binding.defaultCheckoutLayout.visibility = View.VISIBLE
            binding.retailStoreLayout.visibility = View.GONE
            binding.checkoutHint.visibility = View.VISIBLE
            val hintView = binding.checkoutHint
            val ctx = binding.root.context
            val baseHint = activityRef.getString(R.string.quick_checkout_info_popup_checkout_hint)
            // Each highlighted piece gets its own builder so the red span covers only that text
            // when the three parts are joined.
            val sms = SpannableStringBuilder().also {
                SpanUtils.append(
                    it,
                    activityRef.getString(R.string.quick_checkout_info_popup_checkout_hint_sms),
                    ForegroundColorSpan(ctx.getColor(CmsR.color.cms_color_regularRed))
                )
            }
            val notification = SpannableStringBuilder().also {
                SpanUtils.append(
                    it,
                    activityRef.getString(R.string.quick_checkout_info_popup_checkout_hint_notification),
                    ForegroundColorSpan(ctx.getColor(CmsR.color.cms_color_regularRed))
                )
            }
            // The plain base hint comes first, then the red SMS text, then the red notification
            // text.
            hintView.text = SpanUtils.join(baseHint, sms, notification)
        }
    }
}
