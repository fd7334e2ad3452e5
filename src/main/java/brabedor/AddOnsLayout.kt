/*
 * Lays out an add-ons section on a white, full-width background. A header shows a count label at
 * the bottom-left and a clickable "see all" link with a right-arrow icon at the bottom-right. The
 * carousel follows below the header. The header link and AddOnsCarousel both receive the same
 * onSeeAllClick. The provider from viewModelProvider2 is created here and handed to the carousel
 * together with shopId, count, items and storeOwner.
 */
package brabedor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import composeui.IconFont
import composeui.textSize
import product.R
import productcard.ProductCardEntity
import viewmodelprovider.viewModelProvider2
import cms.R as CmsR

/**
 * @param count number shown in the add-ons count label
 * @param items product items shown in the carousel
 * @param onSeeAllClick called when 'see all' is clicked
 */
@Composable
fun AddOnsLayout(
    shopId: Int,
    count: Int,
    items: List<ProductCardEntity> = emptyList(),
    storeOwner: ViewModelStoreOwner? = null,
    onSeeAllClick: () -> Unit = {},
) {
    // Obtained on each composition of this layout and only forwarded to AddOnsCarousel; the header
    // does not use it.
    val provider = viewModelProvider2()
    // The outer box only paints the white background at full width; its height follows the
    // content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.white)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Both header children align to the same bottom edge at opposite ends. The 16.dp side
            // padding matches the inset AddOnsItemLambda gives the first and last carousel items.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 12.dp,
                    ),
            ) {
                // count fills the placeholder in add_ons_count, for example 3 gives that string
                // formatted with 3. maxLines = 1 keeps the label on one line.
                Text(
                    text = stringResource(id = R.string.add_ons_count, count),
                    modifier = Modifier.align(Alignment.BottomStart),
                    color = colorResource(id = CmsR.color.cms_color_black),
                    fontSize = textSize(16.dp),
                    maxLines = 1,
                )
                // Only this row is clickable, so tapping the count label does not call
                // onSeeAllClick.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .clickable { onSeeAllClick() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.see_all),
                        color = colorResource(id = CmsR.color.cms_color_regularBlue),
                        fontSize = textSize(14.dp),
                        maxLines = 1,
                    )
                    // The icon comes from a string resource drawn with IconFont at the same 14
                    // size and blue as the link text. It is spaced 5.dp from the text.
                    IconFont(
                        modifier = Modifier.padding(start = 5.dp),
                        text = stringResource(id = CmsR.string.icon_common_right_tiny),
                        color = colorResource(id = CmsR.color.cms_color_regularBlue),
                        size = textSize(14.dp),
                    )
                }
            }
            // Sits below the header in the column and receives the same onSeeAllClick the header
            // link calls.
            AddOnsCarousel(shopId, count, items, provider, storeOwner, onSeeAllClick)
        }
    }
}
