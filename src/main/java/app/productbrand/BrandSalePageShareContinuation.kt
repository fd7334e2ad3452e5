/*
 * Reads brand id, order type, brand code and sort index from the view model, turns them into a
 * deep link, shortens it and sets the resulting share content on shareContent. Every throwable is
 * caught and reaches ErrorHandler only in development; otherwise it is dropped and shareContent
 * keeps its previous value.
 */
package app.productbrand

import deeplink.ShareContent
import deeplink.builder.DeeplinkBuilder
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import shortlink.ShortLinkRepository
import shortlink.ShortLinkRequest

/**
 * Builds a deep link to the current brand page, shortens it and publishes the
 * content to share.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun CoroutineScope.onShareClick(
    isInDevelopment: Boolean,
    viewModel: BrandTelreMexViewModel,
) {
    try {
        val brandId = viewModel.brandId
        // Null while no header info is loaded.
        val orderType = viewModel.headerInfo.value?.orderType
        val brandCode = viewModel.brandState.value.brandCode
        val sortIndex = viewModel.sortIndex.value
        val builder = DeeplinkBuilder()
        builder.brandId = brandId
        builder.orderType = orderType
        builder.brandCode = brandCode
        builder.sortIndex = sortIndex
        val link = builder.createLink()
        val shortLink = ShortLinkRepository.createShortLink(
            ShortLinkRequest(link),
        )
        val shareBuilder = ShareContent.Builder()
        shareBuilder.title = builder.brandCode
        shareBuilder.url = shortLink
        // Assigned only after shortening succeeds, so a failure publishes nothing.
        viewModel.shareContent.value = shareBuilder.build()
    } catch (e: Throwable) {
        if (isInDevelopment) {
            ErrorHandler.handleError(e)
        }
    }
}
