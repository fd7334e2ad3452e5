/*
 * Renders the see-all tile at the end of the add-ons row: a centered 25dp icon above a 12-size
 * label, padded 31dp at the end, that calls onClick when tapped.
 */
package brabedor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.dpToSp
import com.torlanix.R

class SeeAllItem(
    val onClick: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier
                .padding(
                    end = 31.dp,
                )
                .clickable(onClick = remember(onClick) { ClickAction(onClick) }),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.see_all),
                contentDescription = "See all",
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .width(25.dp)
                    .height(25.dp),
            )
            Text(
                text = stringResource(R.string.see_all_add_ons),
                color = colorResource(R.color.cms_color_black),
                fontSize = dpToSp(12.dp),
            )
        }
    }

}
