/*
 * Renders the store stock list screen: an optional description line, then either an empty-state
 * image and message or a lazy list of store rows. StoreStockItemsContent chooses between the two
 * from the data list. Each row is drawn by StoreStockItem, with its key taken from storeId through
 * the selector classes. Clicks reach onItemClick carrying that row's item.
 */
package storestock.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torlanix.data.model.storestock.StoreStockItemData


import ui.clickableItem
import ui.dpToSp
import ui.iconFontFamily
import com.torlanix.R

/**
 * Centered placeholder that fills the available space, shown when there are no results.
 */
@Composable
fun StoreStockEmptyContent() {
    Column(
        modifier = Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_no_retail_store_search_result),
            contentDescription = "EmptyImage"
        )
        Text(
            text = stringResource(id = R.string.store_stock_no_result),
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}

/**
 * One row: a location icon and the store name on the left, and the state text right-aligned; the
 * whole row is clickable.
 */
@Composable
fun StoreStockItem(storeName: String, storeState: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth()
            .clickableItem(enabled = true, onClick = { onClick() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight with fill = false lets the name shrink to leave room for the state text, but
        // never stretches it past its own width.
        Row(
            modifier = Modifier.weight(1F, fill = false),
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is a glyph from a string resource drawn in the icon font, not an image.
            Text(
                text = stringResource(id = R.string.icon_location_o),
                color = colorResource(id = R.color.cms_color_regularBlue),
                fontSize = dpToSp(20.dp),
                fontFamily = iconFontFamily()
            )
            Text(
                text = storeName,
                modifier = Modifier.padding(start = 6.dp),
                color = colorResource(id = R.color.cms_color_regularBlue),
                fontSize = dpToSp(15.dp),
            )
        }
        // State text is capped at 160dp wide and aligned to the top instead of centered, so a long
        // state wraps inside its own column.
        Text(
            text = storeState,
            modifier = Modifier
                .widthIn(max = 160.dp)
                .padding(start = 6.dp)
                .align(alignment = Alignment.Top),
            color = colorResource(id = R.color.cms_text_default_color),
            fontSize = dpToSp(15.dp),
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun StoreStockItemsContent(
    data: List<StoreStockItemData>,
    description: String,
    onItemClick: (StoreStockItemData) -> Unit
) {
    // Scroll state is remembered here, above the empty branch, so it survives recompositions while
    // this composable stays on screen.
    val state = rememberLazyListState()
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Descriptions that are empty or only whitespace are skipped, so no empty padded line
        // appears.
        if (description.isNotBlank()) {
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
            )
        }
        // An empty list shows the placeholder in place of the LazyColumn, and the description
        // above it still appears.
        if (data.isEmpty()) {
            StoreStockEmptyContent()
        } else {
            LazyColumn(state = state) {
                // Keys come from storeId, so Compose keeps a row's state with its store when the
                // order changes, and duplicate storeIds make the list throw. Every row gets a null
                // content type. A click passes that row's item to onItemClick.
                items(
                    count = data.size,
                    key = ListItemKeySelector(StoreIdSelector, data),
                    contentType = ListItemTypeSelector(NullKeySelector, data),
                    itemContent = { index ->
                        StoreStockItem(
                            storeName = data[index].storeName,
                            storeState = data[index].storeState,
                            onClick = StoreStockItemClickAction(onItemClick, data[index])
                        )
                    }
                )
            }
        }
    }
}
