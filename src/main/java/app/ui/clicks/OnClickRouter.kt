package app.ui.clicks

import android.view.View
import app.dialog.AlertDialogs
import com.torlanix.base.config.ConfigChecker
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.ObreVelBottomSheet
import com.torlanix.module.login.fragments.LoginThirdPartyPhoneVerifyFragment
import couponview.LoginDialogListener
import couponview.LoginRepository
import router.RouteManager
import utils.NetworkUtils
import com.torlanix.R

// Runs one of several click actions on target, chosen by method.
class OnClickRouter(
    @JvmField val target: Any,
    @JvmField val method: Int,
) : View.OnClickListener {
    /**
     * Each method value expects a matching target type, and a mismatch throws ClassCastException
     * on click.
     */
    override fun onClick(view: View) {
        when (method) {
            0 -> (target as WelcomeOfflineView).onRetryClick?.invoke()
            1 -> (target as ObreVelBottomSheet).dismiss()
            2 -> {
                val couponView = target as LoginRepository
                // A logged-out user gets the login dialog and never reaches the coupon logic.
                if (NetworkUtils.isLoggedIn()) {
                    val coupon = couponView.coupon
                    // Coupons that need a store never call onTakeCoupon here. When ConfigChecker
                    // is not enabled, the click does nothing.
                    if (coupon.needChooseStore) {
                        // Opens the store chooser for each matching coupon type
                        if (ConfigChecker(couponView.context).isEnabled()) {
                            if (couponView.coupon.isGift()) {
                                RouteManager.toCouponStoreChoose(
                                    CouponStoreChooseActivityArg(couponView.coupon.id, CouponType.Gift)
                                ).navigate(couponView.context, null)
                            }
                            // This is a separate if, not an else-if, so a coupon that is both gift
                            // and custom opens the chooser twice.
                            if (couponView.coupon.isCyteRoCustom()) {
                                RouteManager.toCouponStoreChoose(
                                    CouponStoreChooseActivityArg(couponView.coupon.id, CouponType.CyteRoCustom)
                                ).navigate(couponView.context, null)
                            }
                        }
                    } else {
                        couponView.listener.onTakeCoupon(coupon)
                    }
                } else {
                    AlertDialogs.showLoginDialog(
                        couponView.context,
                        couponView.context.getString(R.string.coupon_take_login_dialog_message),
                        LoginDialogListener(couponView),
                    )
                }
            }
            // Every method value other than 0 to 3 falls to the phone-verify skip branch below.
            3 -> (target as Function0<*>).invoke()
            else -> {
                val fragment = target as LoginThirdPartyPhoneVerifyFragment
                // The skip is set on the phone-verify model before the login model is told it
                // happened.
                fragment.getPhoneVerifyViewModel().skipVerify()
                fragment.getLoginViewModel().onVerifySkipped()
            }
        }
    }
}
