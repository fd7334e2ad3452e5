/*
 * Builds and shows a non-cancelable alert for a gift coupon. showDialog first fills a
 * DialogBehavior with the message, button labels and callbacks, chosen from usable and expiryTime.
 * It then turns that config into an AlertDialog. The caller's GiftCouponBehavior supplies the
 * message and the navigate and dismiss actions. The positive button is wired through
 * DialogClickListener with code 1, and the negative button through DialogButtonListener with code
 * 0, which invokes negativeBehavior.
 */
package coupon2

import android.content.Context

import androidx.appcompat.app.AlertDialog

import dialog.DialogClickListener
import com.torlanix.R

/**
 * GiftCoupon 提示對話框
 */
internal class GiftCouponDialog(
    private val context: Context,
    private val expiryTime: Long?,
    private val usable: Boolean,
    private val giftCouponBehavior: GiftCouponBehavior
) {

    /**
     * Mutable config filled by showDialog; when a button text is null, that button is never added.
     */
    data class DialogBehavior(
        var message: String? = null,
        var positiveButtonText: String? = null,
        var negativeButtonText: String? = null,
        var positiveBehavior: (() -> Unit)? = null,
        var negativeBehavior: (() -> Unit)? = null
    )

    fun showDialog() {
        val dialogCfg = DialogBehavior()
        with(context) {
            if (usable) {
                val currentTime = System.currentTimeMillis()
                // A null expiryTime counts as 0, so a usable coupon takes the two-button branch
                // whenever expiryTime is null or already past; for example, expiryTime 1000 and
                // current time 2000 gives two buttons.
                if (currentTime > expiryTime ?: 0L) {
                    dialogCfg.apply {
                        message = giftCouponBehavior.message
                        positiveButtonText = getString(R.string.coupon_point_exchange_success_giftcoupon_use)
                        positiveBehavior = giftCouponBehavior::doConfirmNavigation
                        negativeButtonText = getString(R.string.coupon_point_exchange_success_giftcoupon_not_use)
                        negativeBehavior = giftCouponBehavior::dismiss
                    }
                } else {
                    dialogCfg.apply {
                        message = giftCouponBehavior.message
                        positiveButtonText = getString(R.string.coupon_point_exchange_success_giftcoupon_checkdetail)
                        positiveBehavior = giftCouponBehavior::doConfirmNavigation
                    }
                }
            } else {
                // An unusable coupon gets a single OK button that still runs doConfirmNavigation.
                dialogCfg.apply {
                    message = giftCouponBehavior.message
                    positiveButtonText = getString(R.string.ok)
                    positiveBehavior = giftCouponBehavior::doConfirmNavigation
                }
            }
        }
        AlertDialog.Builder(context).apply {
            setCancelable(false)
            dialogCfg.apply {
                setMessage(message ?: "")
                positiveButtonText?.let { setPositiveButton(it, DialogClickListener(dialogCfg, 1)) }
                negativeButtonText?.let { setNegativeButton(it, DialogButtonListener(dialogCfg, 0)) } // negativeBehavior在取消按鈕的onClickListener呼叫
                show()
            }
        }
    }

    /**
     * 由觸發此Dialog的那方實作按鈕所需的行為(主要是navigate和關閉dialog)
     */
    interface GiftCouponBehavior {
        val message: String
        fun dismiss()
        fun doConfirmNavigation()
    }
}
