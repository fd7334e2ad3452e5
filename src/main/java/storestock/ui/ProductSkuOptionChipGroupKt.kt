/*
 * Shows a product's SKU options as tappable chips in a wrapping grid with 8dp spacing. Options
 * whose visible flag is false are skipped. Each chip's look comes only from the option's selected
 * and enabled flags. Selected chips have a red fill, white text, 5dp corners and no border.
 * Unselected chips are white with a grey 1dp border and 2dp corners. Their text is black when
 * enabled and grey when not. A tap only passes the option to the callback, so the caller must
 * change the selection and recompose.
 */
package storestock.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ChipVerticalGrid
import app.compose.ComposeCmsColor
import app.compose.DimensionResources
import util.dpToPx
import data.SkuOption
import model.SkuOptionGroup
import com.torlanix.R

@Composable
fun ProductSkuOptionChipGroup(
    optionGroup: SkuOptionGroup,
    onSkuChipClick: (SkuOption) -> Unit
) {
    ChipVerticalGrid(
        spacing = 8.dp
    ) {
        // Chips follow the list order, and hidden options take no slot in the grid.
        optionGroup.options.forEach { wrapper ->
            if (wrapper.visible)
                ProductSkuOptionChip(
                    onSkuChipClick = onSkuChipClick,
                    wrapper = wrapper
                )
        }
    }
}

@Composable
fun ProductSkuOptionChip(
    onSkuChipClick: (SkuOption) -> Unit,
    wrapper: SkuOption
) {
    val context = LocalContext.current
    // Only unselected chips use this stroke.
    val borderStroke = BorderStroke(1.dp, colorResource(R.color.cms_color_black_40))
    val cmsColor = ComposeCmsColor.current
    Surface(
        modifier = Modifier
            .defaultMinSize(minHeight = 48.dp)
            .selectable(
                selected = wrapper.selected,
                onClick = { onSkuChipClick.invoke(wrapper) },
            )
            .layout { measurable, constraints ->
                // Minimum width is a quarter of the max width less 24dp
                val newConstraints = constraints.copy(
                    minWidth = (constraints.maxWidth - 24f.dpToPx(context.resources.displayMetrics)) / 4
                )
                // For example, with maxWidth 1080 px and 24dp converting to 72 px, minWidth is
                // (1080 - 72) / 4 = 252, so short labels still get equal-width chips. maxWidth is
                // kept, so long labels can grow up to the full row.
                val placeable = measurable.measure(newConstraints)
                // The chip reports its measured size and is placed at its own origin.
                // placeRelative mirrors the position in right-to-left layouts.
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            },
        shape = RoundedCornerShape(if (wrapper.selected) 5.dp else 2.dp),
        color = if (wrapper.selected) cmsColor.getRedColor() else Color.White,
        border = if (wrapper.selected) null else borderStroke,
    ) {
        // Selected takes precedence over enabled for the text colour. The enabled flag only
        // changes colour here: the selectable modifier still fires for disabled options.
        Text(
            text = wrapper.text,
            modifier = Modifier
                .padding(8.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color =
            if (wrapper.selected) cmsColor.getWhiteColor()
            else if (wrapper.enabled) colorResource(R.color.cms_color_black)
            else colorResource(R.color.cms_color_black_40),
            fontSize = DimensionResources.dpToSp(13.dp),
            textAlign = TextAlign.Center,
        )
    }
}
