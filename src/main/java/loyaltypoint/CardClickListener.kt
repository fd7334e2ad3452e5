package loyaltypoint

import android.view.View
import app.main.IdRes2

/** A tap on the shown member card opens the card switch, as the swap entry does. */
class CardClickListener(private val view: LoyaltyPointView2) : View.OnClickListener {
    override fun onClick(v: View) {
        view.fragment.view?.findViewById<View>(IdRes2.member_loyalty_point_swap_layout)?.performClick()
    }
}
