/*
 * Draws a full-width red button with a white label that calls the given handler on every tap. It
 * sits inside a surface with 10dp elevation, which supplies the shadow. The button's own elevation
 * is zero at rest and when pressed, so a tap does not change the shadow.
 */
package storestock.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.ComposeCmsColor
import com.torlanix.R

@Composable
fun QueryStoreStockListButton(onClick: () -> Unit) {
    val cmsColor = ComposeCmsColor.current
    Surface(
        elevation = 10.dp
    ) {
        // The 44dp height plus 12dp padding on each side makes the surface 68dp tall.
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .padding(12.dp)
                .height(44.dp)
                .fillMaxWidth(),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults
                .buttonColors(backgroundColor = cmsColor.getRedColor(), contentColor = cmsColor.getWhiteColor()),
            content = { Text(stringResource(R.string.store_stock_query)) },
        )
    }
}
