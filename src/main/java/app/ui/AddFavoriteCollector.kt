/*
 * Runs once for each response emitted by the add-favorite request flow. It records the item in the
 * button's favorite store, shows a success toast, then sends analytics. The response text itself
 * is never read; only the button's fields and the item id are used.
 */
package app.ui

import analytics.AnalyticsTracker
import com.torlanix.base.views.custom.FavoriteButton
import kotlinx.coroutines.flow.FlowCollector
import app.referee.link.ToastNotifier
import com.torlanix.R

class AddFavoriteCollector(
    private val button: FavoriteButton,
    private val itemId: Int,
) : FlowCollector<String> {

    override suspend fun emit(response: String) {
        // Skipped when the button has no favorite store, but the toast and analytics below still
        // run.
        button.favoriteStore?.add(itemId)
        ToastNotifier.show(button.context, button.context.getString(R.string.toast_favorite_add_success))

        gr.c_2.b().e("onTraceItemAddOrRemoveSuccess")
        // The category event is sent only when the button has a gaCategory.
        button.gaCategory?.let {
            AnalyticsTracker.getInstance().sendEvent(
                it,
                button.context.getString(R.string.ga_data_action_favorite_add_trace),
                itemId.toString(),
            )
        }

        // Item tracking needs a name. The affiliation is read once and passed to both tracking
        // calls.
        button.itemName?.let {
            val appConfigAffiliation = AnalyticsTracker.getInstance().config.getAffiliation()
            AnalyticsTracker.getInstance().trackAddFavorite(
                button.context,
                button.price,
                itemId,
                it,
                button.itemCategory,
                appConfigAffiliation,
            )
            AnalyticsTracker.getInstance().trackAddFavoriteItem(
                button.price,
                itemId.toString(),
                it,
                button.itemVariant,
                button.itemCategory,
                button.itemBrand,
                appConfigAffiliation,
            )
        }
    }
}
