/*
 * Adds one lazy grid item per entry of ManageMenuItems, giving that list to CardKeyFactory with
 * CardListData for content types and to CardItemContent with the content callback.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.garravio.sdk.wallet.ManageMenuItems

class CardGridBuilder(
    private val content: (CardListItem) -> Unit,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        val items: List<ToolDataItem> = ManageMenuItems
        val itemContentType = CardListData
        scope.items(
            count = items.size,
            contentType = CardKeyFactory(itemContentType, items),
            itemContent = CardItemContent(items, content),
        )
    }
}
