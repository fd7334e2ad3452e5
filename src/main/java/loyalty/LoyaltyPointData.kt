package loyalty

import android.content.Context
import android.content.DialogInterface
import java.math.BigDecimal
import java.math.RoundingMode
import routeinfo.RoutingNames
import com.torlanix.nineyirouter.TorlanixRouter

/** How checkout offers the member's loyalty points. */
enum class LoyaltyPointViewType {
    Hide,
    Unavailable,
    RedeemedPoints,
    RedeemPartialOrAllPoints,
    RedeemAllPoints,
}

/**
 * The loyalty points of one checkout: the points the member may use ([usablePoints]), how many
 * take a dollar off, the shop's rules ([description]), and what the member chose to use.
 */
data class LoyaltyPointData(
    val viewType: LoyaltyPointViewType,
    val usablePoints: BigDecimal,
    val pointsPerDollar: BigDecimal,
    val description: String,
    val isChecked: Boolean = false,
    val checkoutPoints: BigDecimal = BigDecimal.ZERO,
    val checkoutDiscountPrice: BigDecimal = BigDecimal.ZERO,
) {
    /** Whole dollars only: the dollars that [points] take off. */
    fun discountOf(points: BigDecimal): BigDecimal = points.divide(pointsPerDollar, 0, RoundingMode.DOWN)
}

/** Closes a dialog and nothing more. */
class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}

/** The member's loyalty points page, where the points and their rules are. */
class KnowMoreClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TorlanixRouter.route(RoutingNames.routingMemberLoyaltyPointFragment).navigate(context)
    }
}
