package app.brivanor.loyalty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.DimensionResources
import app.compose.IconText
import loyalty.LoyaltyInfo
import com.torlanix.R

@Composable
fun LoyaltyInfoItem(
    modifier: Modifier = Modifier,
    title: String,
    leftText: String,
    rightText: String? = null,
    onClick: () -> Unit,
) {
    // The clickable goes on the caller's modifier, so the tap area covers the whole column,
    // including the bottom spacer.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.cms_color_black),
            fontSize = DimensionResources.dpToSp(14.dp),
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = leftText,
                color = colorResource(id = R.color.cms_color_regularRed),
                fontSize = DimensionResources.dpToSp(14.dp),
            )
            // A null rightText adds no Text, so the icon sits 7dp after leftText.
            rightText?.let {
                Text(
                    text = it,
                    color = colorResource(id = R.color.cms_color_black),
                    fontSize = DimensionResources.dpToSp(14.dp),
                )
            }

            Spacer(modifier = Modifier.width(7.dp))

            IconText(
                contentDescription = stringResource(id = R.string.icon_common_right),
                size = DimensionResources.dpToSp(10.dp),
                color = colorResource(id = R.color.cms_color_black),
            )
        }

        // This gap sits inside the clickable column, so the space below an item also triggers its
        // onClick.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoyaltyInfoLayout(
    modifier: Modifier = Modifier,
    infoList: List<LoyaltyInfo>,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Items appear in list order, left to right and then top to bottom.
        infoList.forEach {
            LoyaltyInfoItem(
                modifier = Modifier.fillMaxWidth(0.5f),
                title = it.title,
                leftText = it.leftText,
                rightText = it.rightText,
                onClick = it.onClick,
            )
        }
    }
}
