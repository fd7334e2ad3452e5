/*
 * Shows a carousel as wide as the screen: a horizontal pager whose pages call the given composable
 * items, a dot indicator and auto-scrolling, with optional previous and next buttons on top. One
 * pager state holder connects these parts. It is built from the model's infinite-loop flag and the
 * item count, maps pager indices to item indices, and is shared by the pager, the indicator, the
 * auto-scroll call and both buttons. A tap on either button calls stopAutoScrollWhenForceScrolling
 * on the shared auto-scroll state and then animates one page. With a null model, the carousel does
 * not loop, autoplays every 1000 and shows both buttons.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quasatra.app.morpheus.model.valueobject.CarouselElementModel
import com.quasatra.app.morpheus.model.valueobject.PreNextType
import kotlinx.coroutines.launch

/**
 * 轮播图
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DCCarousel(
    model: CarouselElementModel? = null,
    prevItems: @Composable () -> Unit,
    nextItems: @Composable () -> Unit,
    items: List<@Composable () -> Unit> = emptyList(),
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val maxHeight = (configuration.screenWidthDp / (model?.ratio ?: 1.8)).dp
    val coroutineScope = rememberCoroutineScope()
    // This is remembered so the same instance lasts across recompositions. The auto-scroll call
    // and both click handlers must all see the same object.
    val infiniteAutoScrollState = remember { InfiniteAutoScrollState() }
    Box(
        modifier = Modifier
            .width(screenWidth)
    ) {
        // The count is given as a lambda, so it reads items.count() on demand. The starting page
        // is 0.
        val pagerStateHolder =
            rememberInfinitePagerStateHolder(
                model?.infiniteLoop ?: false,
                0,
                pageCount = {
                    items.count()
                },
            )

        // The pager index goes through transformToExactPage before it indexes items. When looping
        // is on, the pager's page numbers are not item positions, so items[it] could not be used
        // directly.
        HorizontalPager(
            state = pagerStateHolder.pagerState,
            modifier = Modifier
                .animateContentSize(),
            pageContent = {
                items[pagerStateHolder.transformToExactPage(it)]()
            })


        InfiniteDotIndicator(
            Modifier.align(Alignment.BottomCenter),
            pagerStateHolder
        )

        // The delay is autoPlayDelay times 1000. For example, a delay of 3 gives 3000, and a null
        // model gives 1 times 1000, so 1000. Autoplay is on unless the model turns it off.
        infiniteAutoScroll(
            model?.autoPlay ?: true,
            (model?.autoPlayDelay ?: 1) * 1000,
            pagerStateHolder,
            infiniteAutoScrollState
        )

        // A null model makes this test true, because null is not PreNextType.none, so both buttons
        // appear.
        if (model?.preNextType != PreNextType.none ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        coroutineScope.launch {
                            // Without looping, "previous" is ignored on the first item.
                            // Auto-scroll is stopped only when a move will really happen.
                            if (pagerStateHolder.isInfinite || pagerStateHolder.exactCurrentPage() > 0) {
                                infiniteAutoScrollState.stopAutoScrollWhenForceScrolling()
                                pagerStateHolder.animateScrollToLastPage()
                            }
                        }
                    }
            ) {
                prevItems()
            }

            Box(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        coroutineScope.launch {
                            // Without looping, "next" is ignored on the last item. For example,
                            // with 3 items lastIndex is 2, so a tap on page 2 does nothing.
                            if (pagerStateHolder.isInfinite || pagerStateHolder.exactCurrentPage() < items.lastIndex) {
                                infiniteAutoScrollState.stopAutoScrollWhenForceScrolling()
                                pagerStateHolder.animateScrollToNextPage()
                            }
                        }
                    }
            ) {
                nextItems()
            }
        }
    }
}

@Composable
@Preview
fun DCCarouselPreview() {
    // This preview has no model, so the null-model defaults apply. It uses three colored pages and
    // empty text for the arrow slots.
    DCCarousel(
        prevItems = {
            Text(text = "", color = Color.White, fontSize = 24.sp)
        },
        nextItems = {
            Text(text = "", color = Color.White, fontSize = 24.sp)
        },
        items = listOf(
            {
                Text(
                    text = "1",
                    modifier = Modifier
                        .background(Color.Red)
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center),
                    color = Color.White,
                    fontSize = 30.sp
                )
            }, {
                Text(
                    text = "2",
                    modifier = Modifier
                        .background(Color.Blue)
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center),
                    color = Color.White,
                    fontSize = 30.sp
                )
            }, {
                Text(
                    text = "3",
                    modifier = Modifier
                        .background(Color.Green)
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center),
                    color = Color.White,
                    fontSize = 30.sp
                )
            }
        )
    )
}
