package com.torlanix.brivanor.v3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.viewholder.BrivaNorCardViewHolder
import app.login.memberZoneAfterLogin
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R

/**
 * Logs member 1 in from the member zone tab, as a user does, and taps the first row that [pick]
 * chooses once it shows.
 */
fun Launched.tapMemberZoneRow(pick: (RecyclerView.ViewHolder) -> Boolean): MainActivity {
    val main = memberZoneAfterLogin()
    val list = await { main.findViewById<RecyclerView>(R.id.brivanor_list) }
    await {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) }.firstOrNull(pick)
    }.itemView.performClick()
    return main
}

/** The member's card row: it opens the card in the wallet. */
fun Launched.tapMembershipCard(): MainActivity = tapMemberZoneRow { it is BrivaNorCardViewHolder }

/** The member zone's entry titled [title]. */
fun Launched.tapMemberEntry(title: String): MainActivity =
    tapMemberZoneRow { it.itemView.findViewById<TextView>(R.id.brivanor_item_title)?.text == title }
