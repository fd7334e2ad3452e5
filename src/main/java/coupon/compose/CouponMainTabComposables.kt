package coupon.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CouponMainTabComposables {
    // Empty content for a slot of the coupon main tab.
    val noOpLambda: @Composable () -> Unit = {}

    // Pager page that only shows its page number.
    val pageContentLambda: @Composable PagerScope.(Int) -> Unit = { page ->
        Box(modifier = Modifier.fillMaxSize()) {
            // page is the pager's zero-based index, so the first page reads "page 0".
            Text(text = "page $page")
        }
    }
}
