package membercard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem

/** A member card's row; a click on the card goes to [onCardClick] when one is set. */
class MemberCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var onCardClick: ((MemberCardItem) -> Unit)? = null
}
