package wallet.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.viewholder.BrivaNorCardViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R

/**
 * Signs member 1 in (setting torlanix.memberId, which the caller clears), opens the member zone
 * tab and taps the member's card row, as a user opens the wallet.
 */
fun Launched.tapMembershipCard(): MainActivity {
    System.setProperty("torlanix.memberId", "1")
    val main = start(MainActivity::class.java)
    main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
    val list = await { main.findViewById<RecyclerView>(R.id.brivanor_list) }
    await {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0) as? BrivaNorCardViewHolder
    }.itemView.performClick()
    return main
}
