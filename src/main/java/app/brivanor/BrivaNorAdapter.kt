/*
 * Turns a list of BrivaNorItemData into RecyclerView rows. getItemViewType maps each item's class
 * to an ItemType number, onCreateViewHolder maps that number back to a layout and holder, and
 * onBindViewHolder hands the item at the same position to the holder's bind. All three steps index
 * the same items list, so the list must not change between the type lookup and binding without a
 * notify call. Small-card and simple holders also get a listener built around this adapter.
 */
package app.brivanor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.item.*
import app.brivanor.model.BrivaNorCardItem
import app.brivanor.model.BrivaNorItemData
import app.brivanor.model.BrivaNorSimpleItem
import app.brivanor.state.BrivaNorSettingItem
import app.brivanor.viewholder.*
import app.referee.link.KeyboardUtils
import app.util.ViewUtils
import com.torlanix.R

/**
 * View types come from each item's class; every holder created here must extend
 * BrivaNorBaseViewHolder, or binding fails.
 */
class BrivaNorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a plain property with no custom setter, so replacing the list does not notify the
     * RecyclerView; whoever assigns it must call notifyDataSetChanged or a finer notify method
     * afterwards.
     */
    var items: List<BrivaNorItemData> = emptyList()
    var onCardClickListener: ((BrivaNorSimpleItem) -> Unit)? = null
    var onActionListener: ((PhotoAction) -> Unit)? = null

    /**
     * These numbers are the view type ids that RecyclerView stores, and they must stay unique
     * because onCreateViewHolder finds the entry by value. For example, a BrivaNorFooterItem
     * yields 10, which maps back to Footer.
     */
    enum class ItemType(val value: Int) {
        Card(1),

        SmallCard(2),

        TelriNex(3),

        DashboardRegular(4),

        DashboardCustom(5),

        LoyaltyInfo(6),

        Simple(7),

        Common(8),

        Promotion(9),

        Footer(10),

        MemberSettingV2(11);

        companion object
    }

    override fun getItemCount(): Int = items.size

    /**
     * Finds the position of the header item in the RecyclerView.
     *
     * This function iterates through the 'items' list and checks if any instance
     * is of type 'BrivaNorHeaderItem'. If found, it returns the index. Otherwise,
     * it returns -1.
     *
     * @return The index of the header item, or -1 if not found.
     */
    fun findHeaderPosition(): Int {
        return items.indexOfFirst { it is BrivaNorHeaderItem }
    }


    /**
     * The checks run top to bottom and the first matching class wins, so a subclass must be listed
     * before any class it extends. Items of any unlisted class get Simple (7) and are bound by a
     * BrivaNorSimpleViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is BrivaNorCardItem -> ItemType.Card.value
            is BrivaNorSmallCardItem -> ItemType.SmallCard.value
            is BrivaNorTelriNexItem -> ItemType.TelriNex.value
            is BrivaNorDashboardRegularItem -> ItemType.DashboardRegular.value
            is BrivaNorDashboardCustomItem -> ItemType.DashboardCustom.value
            is BrivaNorLoyaltyInfoItem -> ItemType.LoyaltyInfo.value
            is BrivaNorSimpleItem -> ItemType.Simple.value
            is BrivaNorPromotionItem -> ItemType.Promotion.value
            is BrivaNorCommonItem -> ItemType.Common.value
            is BrivaNorFooterItem -> ItemType.Footer.value
            is BrivaNorSettingItem -> ItemType.MemberSettingV2.value
            else -> ItemType.Simple.value
        }
    }

    /**
     * The cast throws ClassCastException if a holder not derived from BrivaNorBaseViewHolder is
     * ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BrivaNorBaseViewHolder).bind(items[position])
    }

    /**
     * Every branch inflates with attachToRoot false because RecyclerView attaches rows itself;
     * passing parent still lets the layout's own params be resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // An unknown id, which getItemViewType never produces, falls back to Simple rather than
        // throwing.
        val type = ItemType.entries.find { it.value == viewType } ?: ItemType.Simple

        when (type) {

            ItemType.Card -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.member_zone_big_member_card_item,
                    parent,
                    false,
                )
                return BrivaNorCardViewHolder(view)
            }

            ItemType.SmallCard -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_small_card_item,
                    parent,
                    false,
                )
                // The listener wraps this adapter and is set once per holder, so recycled holders
                // keep it across binds.
                return BrivaNorSmallCardViewHolder(view).apply {
                    this.listener = LoginRepository(this@BrivaNorAdapter)
                }
            }

            ItemType.TelriNex -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.member_zone_trades_order_item,
                    parent,
                    false,
                )
                return BrivaNorTelriNexViewHolder(view)
            }

            ItemType.DashboardRegular -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_dashboard_item,
                    parent,
                    false,
                )
                return BrivaNorDashboardRegularViewHolder(view)
            }

            // Regular and custom dashboards share one layout and differ only in the holder that
            // binds it; Common and Promotion do the same with brivanor_common_item.
            ItemType.DashboardCustom -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_dashboard_item,
                    parent,
                    false,
                )
                return BrivaNorDashboardCustomViewHolder(view)
            }

            ItemType.LoyaltyInfo -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.member_zone_loyalty_info_item,
                    parent,
                    false,
                )
                return BrivaNorLoyaltyInfoViewHolder(view)
            }

            ItemType.Simple -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_simple_item,
                    parent,
                    false,
                )
                // As with the small card, the listener is built once around this adapter and
                // survives recycling.
                return BrivaNorSimpleViewHolder(view).apply {
                    this.listener = BannerViewHolder(this@BrivaNorAdapter)
                }
            }

            ItemType.Common -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_common_item,
                    parent,
                    false,
                )
                return BrivaNorCommonViewHolder(view)
            }

            ItemType.Promotion -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_common_item,
                    parent,
                    false,
                )
                return BrivaNorPromotionViewHolder(view)
            }

            // The footer is a blank spacer built in code rather than inflated, so its layout
            // params must be set here: full width, and 60 dp converted to pixels for the current
            // display metrics.
            ItemType.Footer -> {
                val view = View(parent.context)
                val height = ViewUtils.convertDpToPixel(60f, parent.context.resources.displayMetrics)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                return BrivaNorFooterViewHolder(view)
            }

            ItemType.MemberSettingV2 -> {
                val view = KeyboardUtils.getLayoutInflater(context).inflate(
                    R.layout.brivanor_member_setting_v2_item,
                    parent,
                    false,
                )
                return BrivaNorSettingViewHolder(view)
            }
        }
    }
}
