package cms.viewholder

import android.view.View
import android.widget.TextView
import app.main.MainEvents
import app.main.MembershipCardEvent
import com.torlanix.R
import com.torlanix.data.model.cms.model.data.CmsMemberCardItem

/**
 * The member's card under the module's title: its name and points (a tap opens its page in the
 * wallet), or that it is loading, or a prompt to log in.
 */
internal class CmsMemberCardViewHolder(itemView: View) : CmsViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.cms_member_card_title)!!
    private val text: TextView = itemView.findViewById(R.id.cms_member_card_text)!!

    override fun bind(data: Any?) {
        val item = data as CmsMemberCardItem
        title.text = item.title
        val card = item.card
        text.text = when {
            item.loading -> itemView.context.getString(R.string.cms_member_card_loading)
            card == null -> itemView.context.getString(R.string.cms_member_card_guest)
            else -> itemView.context.getString(R.string.cms_member_card_points, card.cardName.orEmpty(), card.points?.stripTrailingZeros()?.toPlainString() ?: "0")
        }
        itemView.setOnClickListener { card?.cardCode?.let { MainEvents.membershipCard.value = MembershipCardEvent(it) } }
    }
}
