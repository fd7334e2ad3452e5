/*
 * Renders the recommended-products placeholder with Compose, passing the item's group, title,
 * spacing and a grid layout to RecommendProductComposables.Content.
 */
package cms.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.main.R
import cmsitem.RecommendProductLoadingItem
import productlist.ProductLayoutType
import recommend.RecommendProductComposables

internal class RecommendProductLoadingViewHolder(itemView: View) : CmsViewHolder(itemView) {

    private val rootView: View = itemView

    override fun bind(data: Any?) {
        val item: RecommendProductLoadingItem = data as RecommendProductLoadingItem
        val composeView: ComposeView = rootView.findViewById(
            R.id.recommend_products_compose_view
        )!!
        // The dispose-on-lifecycle-destroyed strategy is set only when a lifecycle owner is found
        // in the view tree; otherwise the ComposeView keeps its current strategy.
        rootView.findViewTreeLifecycleOwner()?.also {
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }

        // Each bind replaces the composition's content.
        composeView.setContent {
            val loadedData = item.productInfo
            // The item count prefers the loaded productInfo's maximum and falls back to
            // defaultCount when productInfo or that maximum is null.
            RecommendProductComposables.Content(
                groupId = item.groupId,
                displayItemCount = loadedData?.recommendationMaxCount ?: item.defaultCount,
                spaceInfo = item.spaceInfo,
                title = item.title,
                layoutType = ProductLayoutType.Grid
            )
        }
    }
}
