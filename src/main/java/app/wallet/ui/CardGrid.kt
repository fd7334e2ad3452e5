package app.wallet.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garravio.sdk.wallet.ToolItem

/** The content type of a tool in the grid: none, as every tool is drawn alike. */
internal object CardListData : (ToolDataItem) -> Any? {
    override fun invoke(item: ToolDataItem): Any? = null
}

/** The content type of the grid cell at an index: [contentType] of the tool there. */
internal class CardKeyFactory(
    private val contentType: (ToolDataItem) -> Any?,
    private val items: List<ToolDataItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/** The grid cell at an index: the tool there, its click telling [onClick] which section it opens. */
internal fun CardItemContent(
    items: List<ToolDataItem>,
    onClick: (CardListItem) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    ToolItem(icon = item.iconRes, title = stringResource(id = item.text), onClick = { onClick(item.cardListItem) })
}
