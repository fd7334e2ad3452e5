package salepage

import android.content.DialogInterface
import couponview.LoginDialogListener
import couponview.LoginRepository

/** The login prompt's OK over a coupon that a signed-out visitor would take ([kind] 1): the login page opens. */
class SalePageListPresenter(couponView: LoginRepository, val kind: Int) : DialogInterface.OnClickListener by LoginDialogListener(couponView)
