/*
 * Shows a full-width cropped promotion image that logs a promotion click and opens the promotion's
 * link when tapped. Opening tries a registered external link handler first. If that fails, app
 * URLs go to the in-app link launcher and other links go to a general link opener. Tapping is
 * disabled when the link is null or empty.
 */
package app.productbrand.ui

import advertising.AnalyticsHolder
import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import applink.AppLinkLauncher
import com.torlanix.utils.ActivityUtils
import com.torlanix.utils.UrlUtils
import deeplink.ExternalLinkHandlers
import image.BrandImage
import model.ProductBrandItem
import resources.R

@Composable
fun ProductBrandAdsBanner(brandId: String, promotionData: ProductBrandItem) {

    val context = LocalContext.current
    // The image URL also serves as the promotion code in the tracked click event.
    val imageUrl = promotionData.imageUrl

    BrandImage(
        imageUrl = imageUrl,
        contentDescription = "ads_banner",
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 2.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                enabled = !promotionData.linkUrl.isNullOrEmpty(),
                onClick = {
                    AnalyticsHolder.event.trackPromotionClick(
                        eventCategory = context.getString(R.string.fa_brand_banner_ad),
                        eventAction = "",
                        eventLabel = promotionData.title,
                        screenName = context.getString(R.string.fa_brand_sale_page),
                        brandCode = brandId,
                        promotionCode = promotionData.imageUrl
                    )

                    val link = promotionData.linkUrl
                    if (link != null) {
                        // The safe-call chain yields null when no handler is registered, when
                        // resolve returns null, or when open returns null. Any non-null result,
                        // whatever its value, skips the fallback below.
                        val isOpened = ExternalLinkHandlers.getHandler()?.resolve(link)?.open(context)
                        if (isOpened == null) {
                            if (UrlUtils.isAppUrl(link)) {
                                // Requires the composition's context to be an Activity; the cast
                                // throws ClassCastException otherwise.
                                AppLinkLauncher.open(context as Activity, link)
                            } else {
                                ActivityUtils.openLink(context, link, false)
                            }
                        }
                    }
                }
            ),
        contentScale = ContentScale.Crop
    )
}
