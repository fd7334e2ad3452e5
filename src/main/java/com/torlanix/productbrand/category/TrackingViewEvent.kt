package com.torlanix.productbrand.category

import advertising.AnalyticsHolder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import brandinfo.ProductBrandInfo
import com.torlanix.R

/**
 * Sends a brand view analytics event from composition whenever the displayed brand changes.
 */
@Composable fun TrackingViewEvent(brandInfo: State<ProductBrandInfo>) {
    val context = LocalContext.current

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The view event is sent only while the screen is resumed
    val isLifecycleResumed = lifecycle.currentState == Lifecycle.State.RESUMED
    if (isLifecycleResumed) {
        // Keyed on the brand value: a new brand restarts the effect and sends again, while an
        // unchanged value sends nothing more.
        LaunchedEffect(brandInfo.value) {
            AnalyticsHolder.GaTrackerProvider.getInstance().trackBrandView(
                context.getString(R.string.fa_brand_sale_page),
                brandInfo.value.brandName,
                brandInfo.value.brandId
            )
        }
    }

}
