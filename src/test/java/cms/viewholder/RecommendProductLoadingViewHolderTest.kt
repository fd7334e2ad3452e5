/*
 * Inflates the recommendation loading row into a Compose test activity, binds
 * RecommendProductLoadingViewHolder and counts the placeholder nodes tagged with the item's id
 * plus "-placeholder". The count comes from the source response when it has one, and from the
 * item's own number when the source's count is null.
 */
package cms.viewholder

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import app.productinfo.ProductInfoResponse
import cmsitem.CmsSpaceInfo
import cmsitem.RecommendProductLoadingItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendProductLoadingViewHolderTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Inflation, setContentView and binding run on the activity's thread through onActivity, so
     * the Compose nodes exist before the assertions.
     */
    private fun show(item: RecommendProductLoadingItem) {
        compose.activityRule.scenario.onActivity { activity ->
            val view = LayoutInflater.from(activity).inflate(com.torlanix.R.layout.cms_recommend_products_loading_item, null)
            activity.setContentView(view)
            RecommendProductLoadingViewHolder(view).bind(item)
        }
    }

    @Test
    fun placesForTheSourcesCountElseTheDefault() {
        val space = CmsSpaceInfo("#FFFFFF", null, null)
        // The source's count of 3 takes precedence over the item's 4.
        show(RecommendProductLoadingItem("g1", "For you", 4, space, ProductInfoResponse("jooii", 3, "p2i", "Jooii")))
        compose.onNodeWithText("For you").assertExists()
        compose.onAllNodesWithTag("g1-placeholder").assertCountEquals(3)
        // A null source count falls back to the item's 4; the separate id g2 keeps these tags
        // apart from the first binding's.
        show(RecommendProductLoadingItem("g2", "More", 4, space, ProductInfoResponse("jooii", null, "p2i", "Jooii")))
        compose.onAllNodesWithTag("g2-placeholder").assertCountEquals(4)
    }
}
