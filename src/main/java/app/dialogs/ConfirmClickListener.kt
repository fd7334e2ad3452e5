/*
 * Dialog button handler whose action is chosen by the integer type. Type 0 casts the target to a
 * coupon list view, records an analytics event and dismisses the dialog. Any other type casts the
 * target to a login presenter and requests a fresh verification code. Because the casts are
 * unchecked, a type paired with the wrong target throws ClassCastException on click.
 */
package app.dialogs

import android.content.DialogInterface
import advertising.AnalyticsHolder
import session.SessionManager
import app.error.SubscriberFactory
import app.login.LoginFragmentPresenter
import app.login.OnNextConsumer
import app.login.PresenterConsumer
import app.login.VerifyCodeRequest
import app.login.VerifySubscriber
import com.torlanix.module.coupon.ui.list.CouponListView
import coupon.R

class ConfirmClickListener(val target: Any, val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The which argument is never read, so every button wired to this listener behaves the
        // same.
        when (type) {
            0 -> {
                val t = target as CouponListView
                AnalyticsHolder.GaTracker.instance()
                    .trackEvent(t.context.getString(R.string.fa_claim_all_coupon_popup),
                        null, t.context.getString(R.string.fa_claim_all_coupon_next_time_item),
                        t.context.getString(R.string.fa_e_coupon_list), null, null)
                // dialog is force-unwrapped, and this happens after the event has already been
                // tracked.
                dialog!!.dismiss()
            }

            else -> {
                val t = target as LoginFragmentPresenter
                dialog!!.dismiss()
                val presenter = t.presenter
                presenter.view.showProgress()
                // Cancels the current verify countdown, if there is one, before a new code is
                // requested.
                SessionManager.getInstance().verifyTimer?.cancel()
                val info = presenter.loginInfo
                val cellPhone = info.cellPhone
                val countryCode = info.countryCode
                val countryId = info.countryId
                val repository = presenter.repository
                // Request a new verification code for the stored phone number.
                val request = VerifyCodeRequest(countryCode, countryId, cellPhone, repository)
                val flowable = repository.dataSource.load().flatMap(IndexedFunction(request, 1))
                // Each emitted value first passes through the presenter consumer, and then reaches
                // the subscriber built from the same phone data.
                val subscriber = flowable
                    .doOnNext(OnNextConsumer(PresenterConsumer(presenter)))
                    .subscribeWith(
                        SubscriberFactory.create(VerifySubscriber(presenter, countryCode, countryId, cellPhone))
                    )
                // The subscription is handed to the presenter through addDisposable.
                presenter.addDisposable(subscriber)
            }
        }
    }
}
