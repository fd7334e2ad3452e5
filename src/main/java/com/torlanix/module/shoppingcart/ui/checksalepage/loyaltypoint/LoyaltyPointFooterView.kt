/*
 * Shows the loyalty-point section of the checkout page and forwards the user's point choices to
 * `onDataChanged`. `setData` either hides the section, or replaces its children with the layout
 * that matches the view type. It then binds the data to a holder wired to the shared `listener`.
 * That listener opens the point dialog or the know-more confirm, or passes checkbox changes
 * straight to the callback. An optional divider set through `setDividerView` is shown or hidden
 * together with this view.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.AlertDialogs
import loyalty.KnowMoreClickListener
import loyalty.LoyaltyPointData
import loyalty.LoyaltyPointDialog
import loyalty.LoyaltyPointViewType
import loyalty.NoOpClickListener
import loyaltyview.LoyaltyPointCheckBoxViewHolder
import loyaltyview.LoyaltyPointFooterViewHolder
import loyaltyview.LoyaltyPointInputBoxViewHolder
import loyaltyview.LoyaltyPointListener
import loyaltyview.LoyaltyPointViewHolder
import shoppingcart.StringResources
import java.math.BigDecimal
import com.torlanix.R

class LoyaltyPointFooterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * External separator that is toggled in step with this view, and null until `setDividerView`
     * is called; while null, only this view changes visibility.
     */
    private var dividerView: View? = null
    /**
     * Receives whether points are applied, the points to use and the resulting discount, in that
     * order, from both the dialog and the checkbox path.
     */
    var onDataChanged: ((Boolean, BigDecimal, BigDecimal) -> Unit)? = null

    fun setDividerView(view: View) {
        dividerView = view
    }

    fun setData(data: LoyaltyPointData) {
        if (data.viewType == LoyaltyPointViewType.Hide) {
            dividerView?.visibility = View.GONE
            visibility = View.GONE
        } else {
            dividerView?.visibility = View.VISIBLE
            visibility = View.VISIBLE
            // Clearing first keeps each `setData` call to a single inflated layout; without it,
            // repeated calls would stack layouts inside this view.
            removeAllViews()
            getViewHolder(data.viewType)?.bind(data)
        }
    }

    /**
     * Returns null for view types with no layout here, which leaves the view visible but empty
     * after `removeAllViews`.
     */
    private fun getViewHolder(type: LoyaltyPointViewType): LoyaltyPointViewHolder? {
        visibility = View.VISIBLE
        return when (type) {
            LoyaltyPointViewType.RedeemedPoints, LoyaltyPointViewType.Unavailable -> {
                // Because `this` is passed as root, `inflate` attaches the layout and returns this
                // view itself, so the holder looks up its children inside this footer.
                val view = inflate(context, R.layout.shoppingcart_loyalty_point_footer, this)
                LoyaltyPointFooterViewHolder(view, listener)
            }
            LoyaltyPointViewType.RedeemPartialOrAllPoints -> {
                val view = inflate(context, R.layout.shoppingcart_loyalty_point_footer_input_box, this)
                LoyaltyPointInputBoxViewHolder(view, listener)
            }
            LoyaltyPointViewType.RedeemAllPoints -> {
                val view = inflate(context, R.layout.shoppingcart_loyalty_point_footer_check_box, this)
                LoyaltyPointCheckBoxViewHolder(view, listener)
            }
            else -> null
        }
    }

    /**
     * Built once when the view is constructed, before any `setData` call, and shared by every
     * holder that `getViewHolder` creates.
     */
    private val listener: LoyaltyPointListener = object : LoyaltyPointListener {
        override fun showDialog(data: LoyaltyPointData) {
            // The callback is read when the dialog opens, so a later change to `onDataChanged`
            // does not reach a dialog that is already showing; when it is null, a no-op keeps the
            // dialog usable.
            val onDataChanged: (Boolean, BigDecimal, BigDecimal) -> Unit = onDataChanged ?: { _, _, _ -> }
            LoyaltyPointDialog(context, data, onDataChanged).show()
        }

        override fun showKnowMore(description: String) {
            AlertDialogs.showConfirm(
                context,
                description,
                true,
                context.getString(R.string.ok),
                NoOpClickListener(),
                context.getString(StringResources.shoppingcart_loyalty_point_know_more),
                KnowMoreClickListener(context)
            )
        }

        override fun onCheckedChanged(isChecked: Boolean, checkoutPoints: BigDecimal, checkoutDiscountPrice: BigDecimal) {
            onDataChanged?.invoke(isChecked, checkoutPoints, checkoutDiscountPrice)
        }
    }
}
