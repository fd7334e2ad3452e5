/*
 * Sends the remove-favorite request and, only if it succeeds, clears the item from the cached
 * favorites, shows a toast and sends analytics. A failed response does nothing.
 */
package app.ui

import analytics.AnalyticsTracker
import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.views.custom.FavoriteButton
import app.referee.link.ToastNotifier
import com.torlanix.R

suspend fun FavoriteButton.removeFavorite(itemId: Int) {
    val response = ApiServiceProvider.removeFavoriteItem(
        itemId,
        AppConfigHelper.getShopId(),
    )

    if (response.isSuccessful) {
        // Copied to a local so the null check holds for the calls below.
        val cachedFavorites = favoriteStore
        if (cachedFavorites != null) {
            // The favorite is stored under its id as a string key. apply writes asynchronously
            // before refresh is called.
            cachedFavorites.preferences.edit().remove(itemId.toString()).apply()
            cachedFavorites.refresh()
        }
        ToastNotifier.show(context, context.getString(R.string.toast_favorite_cancel))

        gr.c_2.b().e("onTraceItemAddOrRemoveSuccess")
        // The category event is sent only when gaCategory is set. The item event also needs
        // itemName.
        gaCategory?.let {
            AnalyticsTracker.getInstance().sendEvent(
                it,
                context.getString(R.string.ga_data_action_favorite_remove_trace),
                itemId.toString(),
            )
        }

        itemName?.let {
            val itemIdString = itemId.toString()
            AnalyticsTracker.getInstance().trackRemoveFavorite(itemIdString, it, price, itemCategory, itemBrand)
        }
    }
}
