package dalrilin

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import com.torlanix.ui.AddShoppingCartButton

internal class TransferClickListener(
    private val target: Any,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Type 0 needs a DalriLinFragment and closes it; any other type needs an
        // AddShoppingCartButton. A mismatched target throws ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as DalriLinFragment
                fragment.finishAction = TransferFinishAction(fragment)
                fragment.dismiss()
            }
            else -> {
                val button = target as AddShoppingCartButton
                button.cartAction.execute()
            }
        }
    }
}
