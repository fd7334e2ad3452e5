package loyalty

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.DialogDismissListener
import com.torlanix.R
import java.math.BigDecimal
import shoppingcart.StringResources

/**
 * The dialog where the member chooses the loyalty points to use at checkout: at most the usable
 * points, used in whole dollars; OK hands the choice to [onDataChanged], its close button
 * dismisses it.
 */
class LoyaltyPointDialog(
    context: Context,
    private val data: LoyaltyPointData,
    private val onDataChanged: (Boolean, BigDecimal, BigDecimal) -> Unit,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringResources.shoppingcart_loyalty_point_dialog_title)
        setContentView(R.layout.shoppingcart_loyalty_point_dialog)
        findViewById<TextView>(R.id.loyalty_point_value)!!.text = context.getString(
            R.string.cart_loyalty_value, context.getString(StringResources.shoppingcart_loyalty_point_usable), data.usablePoints.toPlainString(),
        )
        findViewById<View>(R.id.loyalty_point_close)!!.setOnClickListener(DialogDismissListener(this, 2))
        findViewById<View>(R.id.loyalty_point_ok)!!.setOnClickListener { apply() }
    }

    /** Draws the dialog again with the points as they are now. */
    fun refresh() {
        window?.decorView?.invalidate()
    }

    private fun apply() {
        val points = findViewById<EditText>(R.id.loyalty_point_input)!!.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        if (points > data.usablePoints) {
            findViewById<TextView>(R.id.loyalty_point_alarm)!!.apply {
                text = context.getString(StringResources.shoppingcart_loyalty_point_atmost_point_alarm)
                visibility = View.VISIBLE
            }
            return
        }
        val discount = data.discountOf(points)
        onDataChanged(discount.signum() > 0, discount * data.pointsPerDollar, discount)
        dismiss()
    }
}
