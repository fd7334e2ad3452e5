/*
 * Shows each member zone row as a title text and a value text. A shared base finds both views
 * once, and show fills them. Each holder's bind checks the data's class and does nothing for data
 * of another class, so a mismatched row keeps its earlier text. The card holder sets a membership
 * card event with the card code when tapped. The small card and simple holders pass taps to a
 * listener field that their creator sets; while that field is null, taps do nothing.
 */
package app.brivanor.viewholder

import android.view.View
import android.widget.TextView
import app.brivanor.BrivaNorBaseViewHolder
import app.brivanor.PhotoAction
import app.brivanor.item.BrivaNorCommonItem
import app.brivanor.item.BrivaNorDashboardCustomItem
import app.brivanor.item.BrivaNorDashboardRegularItem
import app.brivanor.item.BrivaNorLoyaltyInfoItem
import app.brivanor.item.BrivaNorPromotionItem
import app.brivanor.item.BrivaNorSmallCardItem
import app.brivanor.item.BrivaNorTelriNexItem
import app.brivanor.model.BrivaNorCardItem
import app.brivanor.model.BrivaNorItemData
import app.brivanor.model.BrivaNorSimpleItem
import app.brivanor.state.BrivaNorSettingItem
import app.main.MainEvents
import app.main.MembershipCardEvent
import com.torlanix.R

/** A member zone row showing a title and a value. */
abstract class BrivaNorTextViewHolder(view: View) : BrivaNorBaseViewHolder(view) {
    /**
     * Both ids must exist in the row's layout, since the non-null assertion throws while the
     * holder is being built.
     */
    private val title: TextView = view.findViewById(R.id.brivanor_item_title)!!
    private val value: TextView = view.findViewById(R.id.brivanor_item_value)!!

    /**
     * Both texts are written on every call, so a RecyclerView holder reused for another row never
     * keeps the old value; callers pass an empty string to blank the value.
     */
    protected fun show(titleText: String, valueText: String) {
        title.text = titleText
        value.text = valueText
    }
}

/** The member's card; a tap opens its page in the wallet. */
class BrivaNorCardViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        // Data of another class leaves the row as it was, including the click listener from its
        // last bind.
        if (data !is BrivaNorCardItem) return
        show("${data.memberName} · ${data.cardName}", data.cardCode)
        itemView.setOnClickListener { MainEvents.membershipCard.value = MembershipCardEvent(data.cardCode) }
    }
}

class BrivaNorSmallCardViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    /**
     * It is read when the click happens, not at bind, so a listener set after bind still gets the
     * taps.
     */
    var listener: ((PhotoAction) -> Unit)? = null
    private val action: TextView = view.findViewById(R.id.brivanor_item_action)!!
    private val camera: View = view.findViewById(R.id.brivanor_item_camera)!!

    override fun bind(data: BrivaNorItemData) {
        if (data !is BrivaNorSmallCardItem) return
        show(data.memberName, "")
        // A member with a photo may delete it; one without picks a photo from the gallery or takes one.
        action.visibility = View.VISIBLE
        action.setText(if (data.hasPhoto) R.string.brivanor_delete_photo else R.string.brivanor_pick_photo)
        action.setOnClickListener { listener?.invoke(if (data.hasPhoto) PhotoAction.Delete else PhotoAction.Gallery) }
        // GONE rather than INVISIBLE, so the camera button's space closes up while the member has
        // a photo.
        camera.visibility = if (data.hasPhoto) View.GONE else View.VISIBLE
        camera.setOnClickListener { listener?.invoke(PhotoAction.Camera) }
    }
}

class BrivaNorTelriNexViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        // %,d groups thousands with the default locale's separator, so 1234567 shows as 1,234,567
        // in English; %d accepts only integer values.
        if (data is BrivaNorTelriNexItem) show("${data.orderCode} ${data.status}", "%,d".format(data.total))
    }
}

class BrivaNorDashboardRegularViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorDashboardRegularItem) show(data.tierName, data.progress)
    }
}

class BrivaNorDashboardCustomViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorDashboardCustomItem) show(data.message, "")
    }
}

class BrivaNorLoyaltyInfoViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorLoyaltyInfoItem) show(data.title, data.points)
    }
}

class BrivaNorSimpleViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    var listener: ((BrivaNorSimpleItem) -> Unit)? = null

    override fun bind(data: BrivaNorItemData) {
        if (data !is BrivaNorSimpleItem) return
        show(data.title, data.value)
        // The listener gets the whole item, whose key decides what the tap opens.
        itemView.setOnClickListener { listener?.invoke(data) }
    }
}

class BrivaNorCommonViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorCommonItem) show(data.title, data.text)
    }
}

class BrivaNorPromotionViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorPromotionItem) show(data.title, data.url)
    }
}

class BrivaNorFooterViewHolder(view: View) : BrivaNorBaseViewHolder(view)

class BrivaNorSettingViewHolder(view: View) : BrivaNorTextViewHolder(view) {
    override fun bind(data: BrivaNorItemData) {
        if (data is BrivaNorSettingItem) show(data.name, data.value)
    }
}
