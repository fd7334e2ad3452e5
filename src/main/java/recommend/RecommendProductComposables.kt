/*
 * Draws a loading placeholder for a recommended-product list. It is a column with the title,
 * followed by grey square boxes in rows as wide as the layout type's column count. Each short last
 * row is padded with spacers so its boxes keep the width of a full row's.
 */
package recommend

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cmsitem.CmsSpaceInfo
import productlist.ProductLayoutType

/** Recommended-product lists of CMS pages. */
object RecommendProductComposables {

    /**
     * The list while its products load: [title] over [displayItemCount] grey places, laid out by
     * [layoutType], on the module's background. Each place is tagged "$groupId-placeholder".
     */
    @Composable
    fun Content(groupId: String, displayItemCount: Int, spaceInfo: CmsSpaceInfo, title: String, layoutType: ProductLayoutType) {
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a colour
        // string it can parse.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(AndroidColor.parseColor(spaceInfo.backgroundColor)))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Below the title, the place indexes are split into rows of the layout type's columns.
            // Five places in Grid give rows of 2, 2 and 1, and List gives five rows of 1. A count
            // of 0 draws only the title.
            Text(text = title)
            (0 until displayItemCount).chunked(layoutType.columns).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each place takes an equal share of the row and is square, so its height
                    // follows its width.
                    row.forEach { _ ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .background(Color.LightGray)
                                .testTag("$groupId-placeholder"),
                        )
                    }
                    // A short last row keeps its places the width of a full row's.
                    repeat(layoutType.columns - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}
