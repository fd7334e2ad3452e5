/*
 * Sets up the ticket view with each received ticket model; a null model throws
 * NullPointerException at the non-null assertion.
 */
package dalrilin

import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import ticket.CouponTicketUiModel

internal class TicketSetupHandler(
    private val view: CouponTicketView
) : (@ParameterName(name = "it") CouponTicketUiModel?) -> Unit {

    override fun invoke(it: CouponTicketUiModel?) {
        view.setup(it!!)
    }
}
