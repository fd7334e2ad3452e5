package loyaltypoint

import android.view.View
import com.torlanix.R

/** A tap on the shown member card opens the card switch, as the swap entry does. */
class CardClickListener(private val view: LoyaltyPointView2) : View.OnClickListener {
    override fun onClick(v: View) {
        view.fragment.view?.findViewById<View>(R.id.member_loyalty_point_swap_layout)?.performClick()
    }
}
