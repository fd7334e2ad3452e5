/*
 * Dialog click listener whose type picks the action: 0 launches the Intent in data through the
 * adapter's context, and any other value dismisses the dialog and hands the queue to the fragment.
 */
package app.referee.link

import android.content.DialogInterface
import android.content.Intent
import com.torlanix.module.promotion.ui.v3.PromoteDetailFragment
import java.util.Queue

class ClickAction(
    val type: Int,
    val target: Any,
    val data: Any
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int,
    ) {
        when (type) {
            0 -> {
                // target and data must match type; a mismatch throws ClassCastException.
                val intent = data as Intent
                (target as LoyaltyPagerAdapter).context.startActivity(intent)
            }
            else -> {
                val messageQueue = data as Queue<*>
                val fragment = target as PromoteDetailFragment
                dialogInterface.dismiss()
                fragment.showNextMessage(messageQueue)
            }
        }
    }
}
