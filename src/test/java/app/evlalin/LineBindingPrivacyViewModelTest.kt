/*
 * Checks that LineBindingPrivacyViewModel loads the policy through its repo, exposes the HTML, and
 * ends in a non-loading state.
 */
package app.evlalin

import android.os.Looper
import api.coroutines.TestShop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineBindingPrivacyViewModelTest {
    private val data = TestShop.use().let { TestShop.members }

    @Test
    fun postsThePolicyAndEndsLoading() {
        val viewModel = LineBindingPrivacyViewModel(LineBindingPrivacyRepo(1))
        // The scope passed in is runBlocking's own, so work launched in it finishes before
        // runBlocking returns.
        runBlocking { viewModel.getLineBindingPrivacyPolicyHtml(this) }
        // Runs anything queued on the main looper, so the results are set before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // htmlResult holds a wrapper, so the HTML is read two levels down.
        assertEquals(data.linePrivacyPolicies[1], viewModel.htmlResult.value.value)
        assertEquals(false, viewModel.getLoadingState().value)
    }
}
