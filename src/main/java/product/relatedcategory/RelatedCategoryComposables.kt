/*
 * Draws related categories as a header with a count and a close glyph, above a lazily built list
 * of tappable rows. RelatedCategoryScreen renders the header and hands each list entry to
 * RelatedCategoryItem. Tapping a row passes that category to the caller's callback, and tapping
 * the close glyph calls onDismissDialog. Neither composable holds state of its own, so navigation
 * and dismissal are left entirely to the callbacks.
 */
package product.relatedcategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.clickable
import app.compose.dpToSp
import app.compose.fontFamily
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.R

@Composable
fun RelatedCategoryItem(
    category: RelatedCategory,
    onClickRelatedCategory: (RelatedCategory) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 3.dp)
            .clickable(enabled = true) {
                onClickRelatedCategory(category)
            },
    ) {
        // The name takes the leftover row width through weight(1f), so the arrow glyph keeps its
        // size while a long name is cut to one line with an ellipsis.
        Text(
            text = category.name,
            modifier = Modifier
                .padding(end = 12.dp)
                .weight(1f),
            color = colorResource(R.color.cms_color_black),
            fontSize = 14.dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The right-arrow glyph is a string resource drawn with the font returned by fontFamily().
        Text(
            text = stringResource(R.string.icon_common_right),
            fontSize = 14.dp.dpToSp(),
            fontFamily = fontFamily(),
        )
    }
}

@Composable
fun RelatedCategoryScreen(
    list: List<RelatedCategory>,
    onClickRelatedCategory: (RelatedCategory) -> Unit,
    onDismissDialog: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // Box stacks the two texts: the title fills the width and centers its text, while
        // CenterEnd places the close glyph at the right edge over it.
        Box(contentAlignment = Alignment.CenterEnd) {
            // The header string is formatted with list.size, so an empty list shows a count of 0
            // above no rows.
            Text(
                text = stringResource(R.string.product_related_category, list.size),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                fontSize = 16.dp.dpToSp(),
                textAlign = TextAlign.Center,
            )
            // Only this glyph's padded area is clickable for dismissal, not the whole header.
            Text(
                text = stringResource(R.string.icon_common_close),
                modifier = Modifier
                    .padding(
                        top = 14.dp,
                        end = 20.dp,
                        bottom = 14.dp,
                    )
                    .clickable(enabled = true) { onDismissDialog() },
                color = colorResource(R.color.cms_color_black),
                fontSize = 16.dp.dpToSp(),
                fontFamily = fontFamily(),
            )
        }

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(15.dp),
        ) {
            // Every index maps to a null content type through NullResultFunction, so all rows are
            // treated as one kind for reuse.
            items(
                count = list.size,
                contentType = { index -> NullResultFunction.instance(list[index]) },
                itemContent = { index -> RelatedCategoryItem(list[index], onClickRelatedCategory) },
            )
        }
    }
}
