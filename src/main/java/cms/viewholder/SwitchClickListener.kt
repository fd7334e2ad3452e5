/*
 * Routes a click by kind. Kind 0 passes the payload as banner material to the banner holder's
 * listener. Any other kind hands the payload to the member card holder's optional onCardClick. A
 * wrong holder or payload type throws on the cast.
 */
package cms.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsProductEvents
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import membercard.MemberCardViewHolder

class SwitchClickListener(
    val holder: RecyclerView.ViewHolder,
    val payload: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> ((holder as BannerViewHolder).listener as CmsProductEvents.BannerClickListenerImpl)
                .onBannerClick(payload as CmsBannerMaterial)
            else -> {
                val memberCardHolder = holder as MemberCardViewHolder
                val item = payload as MemberCardItem
                // Does nothing when no card click callback is set.
                memberCardHolder.onCardClick?.invoke(item)
            }
        }
    }
}
