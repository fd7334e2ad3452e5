/*
 * Sends the add-favorite request for this button's item and shop. It suspends until the flow
 * completes, and AddFavoriteCollector handles each emitted response.
 */
package app.ui

import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.views.custom.FavoriteButton

suspend fun FavoriteButton.addFavorite(itemId: Int) {
    ApiServiceProvider.addFavoriteItem(
        itemId.toString(),
        AppConfigHelper.getShopId().toString(),
    ).collect(AddFavoriteCollector(this, itemId))
}
