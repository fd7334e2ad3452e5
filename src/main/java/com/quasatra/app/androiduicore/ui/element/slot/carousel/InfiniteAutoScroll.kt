/*
 * Runs the carousel's endless auto-scroll while it is enabled, watching the boolean from
 * autoScrollSnapshot on the pager state holder. A false value starts one looping job that waits
 * the interval and then animates to the next page, over and over. A true value that arrives during
 * a wait asks the shared InfiniteAutoScrollState to stop. The job is kept in that state so later
 * emissions can see whether a loop is already running.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun infiniteAutoScroll(
    isEnable: Boolean,
    autoScrollInterval: Long,
    pagerState: InfinitePagerStateHolder,
    infiniteAutoScrollState: InfiniteAutoScrollState = remember {
        InfiniteAutoScrollState()
    },
) {
    // Returning here registers no effect. If the flag later turns false, the effect leaves
    // composition and its scope is cancelled, which also cancels the child job.
    if (!isEnable) return

    LaunchedEffect(pagerState) {
        // This is true only while the job is sleeping, so a true value that arrives mid-animation
        // does not trigger the stop.
        var isDelaying = false
        snapshotFlow { pagerState.autoScrollSnapshot() }
            .collect {
                // Start the auto-scroll job when the flag is off and no job is running;
                // stop auto-scroll when the flag turns on while waiting between pages.
                if (!it) {
                    // Comparing with != true treats a null job and a finished or cancelled job
                    // alike, so at most one loop runs at a time.
                    if (infiniteAutoScrollState.autoScrollJob?.isActive != true) {
                        infiniteAutoScrollState.autoScrollJob = launch {
                            isDelaying = true
                            delay(autoScrollInterval)

                            while (true) {
                                isDelaying = false
                                pagerState.animateScrollToNextPage()

                                isDelaying = true
                                delay(autoScrollInterval)
                            }
                        }
                    }
                }
                if (!it) {
                    return@collect
                }
                if (!isDelaying) {
                    return@collect
                }
                infiniteAutoScrollState.stopAutoScrollWhenForceScrolling()
            }
    }
}
