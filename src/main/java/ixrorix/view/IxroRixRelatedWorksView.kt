/*
 * Lays out related works in a horizontal row of equal-width item views. Each view is bound to its
 * work and gets a click listener that reports to the row's current listener.
 */
package ixrorix.view

import android.content.Context
import android.widget.LinearLayout
import app.main.AppContextHolder
import com.torlanix.ixrorix.IxroRixItemView
import model.StaffBoardItemType
import model.StaffBoardRelatedWork
import display.DisplayUtils
import listener.RelatedWorkListener

class IxroRixRelatedWorksView
constructor(
    context: Context
) : LinearLayout(context, null, 0) {

    // Left margin of each item, 10 dp converted to pixels.
    private val itemMargin: Int
    private val itemWidth: Int

    var listener: RelatedWorkListener? = null

    init {

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        orientation = HORIZONTAL
        itemMargin = DisplayUtils.dpToPx(AppContextHolder.context, 10F)
        // Reserves four margins, three item left margins plus one spare, and splits the rest into
        // three. For example, a 1080 px screen with a 30 px margin gives (1080 − 120) / 3 = 320 px
        // per item.
        itemWidth = (
            AppContextHolder.context.resources.displayMetrics.widthPixels -
                itemMargin * 4
            ) / 3
    }

    fun setItemClickListener(listener: RelatedWorkListener) {
        this@IxroRixRelatedWorksView.listener = listener
    }

    // Appends to any children already present and does not clear them, so repeated calls grow the
    // row.
    fun addRelatedWorks(
        relatedWorks: List<StaffBoardRelatedWork>,
        showFavButton: Boolean
    ) {

        relatedWorks.forEach { relatedWork ->

            val itemView =
                IxroRixItemView(context)

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {

                setMargins(itemMargin, 0, 0, 0)
            }

            itemView.layoutParams = layoutParams

            // Replaces the MATCH_PARENT width set just above, so each item takes exactly one third
            // of the computed space.
            itemView.layoutParams.width = itemWidth

            if (!showFavButton) {
                itemView.hideFavButton()
            }

            itemView.bind(relatedWork, StaffBoardItemType.S)

            // The listener reads host.listener at click time, so a listener assigned after binding
            // still receives clicks.
            itemView.setOnClickListener(RelatedWorkClickListener(this, relatedWork))

            addView(itemView)
        }
    }
}
