/*
 * Holds the four views of one point-transfer card, each looked up once by id so callers can use
 * the fields without searching again.
 */
package o8

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.R

/** View binding of R.layout.member_card_point_transer_item, one card of the point transfer list. */
class MemberObreVelItemBinding private constructor(
    val root: ConstraintLayout,
    val selectIcon: TextView,
    val cardImage: ImageView,
    val cardTitle: TextView,
) {
    companion object {
        /**
         * The root must be the layout's ConstraintLayout and all three ids must be present;
         * otherwise the cast or a !! throws.
         */
        fun bind(root: View): MemberObreVelItemBinding = MemberObreVelItemBinding(
            root as ConstraintLayout,
            root.findViewById(R.id.select_icon)!!,
            root.findViewById(R.id.card_image)!!,
            root.findViewById(R.id.card_title)!!,
        )
    }
}
