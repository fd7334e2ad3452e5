/*
 * Checks that CollapsingBrandImage's height moves between its expanded and collapsed heights as
 * the collapsing factor state changes.
 */
package app.productbrand.ui

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollapsingBrandImageTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun headerHeightFollowsTheCollapsingFactor() {
        val factor = mutableFloatStateOf(0f)
        compose.setContent { CollapsingBrandImage(Modifier.testTag("header"), null, 200.dp, 56.dp, factor) }
        compose.onNodeWithTag("header").assertHeightIsEqualTo(200.dp)
        factor.floatValue = 0.5f
        // At factor 0.5 the height lies halfway between the two: 200 - 0.5 × (200 - 56) = 128dp.
        // At factor 0 it is the full 200dp.
        compose.onNodeWithTag("header").assertHeightIsEqualTo(128.dp)
    }
}
