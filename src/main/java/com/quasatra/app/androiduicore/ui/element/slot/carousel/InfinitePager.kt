package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job

/** The running auto-scroll job, stopped when the user scrolls. */
class InfiniteAutoScrollState {
    var autoScrollJob: Job? = null

    fun stopAutoScrollWhenForceScrolling() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }
}

/**
 * A pager over [pageCount] items; when infinite, it has many more pages, each showing item
 * page % count, and starts in the middle so it can go either way.
 */
class InfinitePagerStateHolder(
    val pagerState: PagerState,
    val isInfinite: Boolean,
    private val pageCount: () -> Int,
) {
    fun transformToExactPage(page: Int): Int {
        val count = pageCount()
        return if (isInfinite && count > 0) Math.floorMod(page, count) else page
    }

    fun itemCount(): Int = pageCount()

    fun exactCurrentPage(): Int = transformToExactPage(pagerState.currentPage)

    /** True while the pager is being scrolled. */
    fun autoScrollSnapshot(): Boolean = pagerState.isScrollInProgress

    /** The next page; in finite mode the last page is followed by the first. */
    suspend fun animateScrollToNextPage() {
        val next = pagerState.currentPage + 1
        pagerState.animateScrollToPage(if (!isInfinite && next >= pageCount()) 0 else next)
    }

    suspend fun animateScrollToLastPage() {
        pagerState.animateScrollToPage((pagerState.currentPage - 1).coerceAtLeast(0))
    }
}

private const val INFINITE_PAGES = 100_000

@Composable
internal fun rememberInfinitePagerStateHolder(
    isInfinite: Boolean,
    initialPage: Int,
    pageCount: () -> Int,
): InfinitePagerStateHolder {
    val count = pageCount()
    val start = if (isInfinite && count > 0) INFINITE_PAGES / 2 - (INFINITE_PAGES / 2) % count + initialPage else initialPage
    val pagerState = rememberPagerState(start) { if (isInfinite && pageCount() > 0) INFINITE_PAGES else pageCount() }
    return remember(pagerState, isInfinite) { InfinitePagerStateHolder(pagerState, isInfinite, pageCount) }
}

/** One dot per item, the current one filled. */
@Composable
internal fun InfiniteDotIndicator(modifier: Modifier, holder: InfinitePagerStateHolder) {
    Row(modifier = modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        val items = holder.itemCount()
        val current = holder.exactCurrentPage()
        repeat(items) { index ->
            Box(
                modifier = Modifier.size(6.dp).background(
                    if (index == current) Color.White else Color.White.copy(alpha = 0.4f), CircleShape
                )
            )
        }
    }
}
