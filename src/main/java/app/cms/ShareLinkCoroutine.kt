/*
 * Shares a custom page. It builds a link from the request, shortens it, shares the page URL
 * together with the short link, and then records a share analytics event. Failures other than
 * cancellation are reported only when reportErrors is true, and progress is hidden in every case.
 */
package app.cms

import analytics.AnalyticsManager
import com.torlanix.cms.CustomPageFragment
import app.error.ErrorHandler
import sharing.ShareContent
import sharing.link.ShareLinkBuilder
import shortlink.ShortLinkRequest
import shortlink.ShortLinkService
import kotlin.coroutines.cancellation.CancellationException
import com.torlanix.R

suspend fun CustomPageFragment.shareLink(reportErrors: Boolean, request: ShareLinkBuilder) {
    try {
        // Shortening suspends, and if it throws, neither sharing nor tracking runs.
        val link = request.createLink().let { ShortLinkService.shorten(ShortLinkRequest(it)) }
        ShareContent.Builder().apply {
            url = request.url
            shortLink = link
        }.build().share(activity)
        // Tracking runs only after share returns without throwing, and pageCode fills two of its
        // argument positions.
        with(AnalyticsManager.getInstance()) {
            trackShare(
                getString(R.string.fa_share_button),
                pageCode,
                pageTitle,
                getString(R.string.fa_custom_page),
                pageCode,
                link
            )
        }
    } catch (ex: Throwable) {
        // Catches any Throwable; coroutine cancellation is rethrown. For other failures, reportErrors
        // decides whether it reaches ErrorHandler.
        if (ex is CancellationException) throw ex
        if (reportErrors) ErrorHandler.handle(ex)
    } finally {
        // Runs on success, on failure and on cancellation, so progress never stays visible after
        // this function returns or throws.
        hideProgress()
    }
}
