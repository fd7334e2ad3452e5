/*
 * Checks member-zone data calls against TestShop. StampPointDataCollector and
 * StoreCreditAccountCollector each emit into a flow's collector. BrivaNorRepo.getCardInfo is
 * checked for cancellation while its call is still pending. The last test builds an RxJava
 * Flowable from h_2 and expects a value when signed in and an error when signed out. That test
 * starts MainActivity first, as its doc comment requires, and polls the main looper because the
 * results arrive asynchronously.
 */
package app.brivanor

import android.os.Looper
import api.coroutines.TestShop
import androidx.media3.exoplayer.analytics.h_2
import app.brivanor.binding.AppConfigHolder
import com.torlanix.data.model.brivanor.StampPointInfo
import com.torlanix.data.model.brivanor.StoreCreditAccountResponse
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberZoneCallsTest {
    @get:org.junit.Rule
    val launched = com.torlanix.Launched()

    @Test
    fun stampCardOfTheShopsBuild() = runBlocking {
        TestShop.signIn()
        // The collector is handed the flow's own collector; single() fails unless it emits exactly
        // one value.
        assertEquals(StampPointInfo(3, 10), flow<StampPointInfo> { StampPointDataCollector(this, 1) }.single())
    }

    @Test
    fun storeCreditFallsBackToNoAccount() = runBlocking {
        TestShop.use()
        // Member "1" has an account with a balance of 250. An unknown member emits a default
        // StoreCreditAccountResponse rather than failing the flow.
        assertEquals(250.0, flow<StoreCreditAccountResponse> { StoreCreditAccountCollector(this, 1, "1") }.single().balance, 0.0)
        assertEquals(StoreCreditAccountResponse(), flow<StoreCreditAccountResponse> { StoreCreditAccountCollector(this, 1, "nobody") }.single())
    }

    /** A zone load cancelled while the card call is out (the member left the zone) ends as a cancellation, not the zone's error code. */
    @Test
    fun cancelledCardLoadIsNoDisplayCodeError() = runBlocking {
        TestShop.signIn()
        var failure: Throwable? = null
        // launch inside runBlocking shares the test thread, so the load does not start until the
        // test yields.
        val load = launch {
            try {
                // Any throwable is caught and kept, so the assertion can check which kind ended
                // the load.
                BrivaNorRepo().getCardInfo(app.errorcode.DisplayCodeHelper.ErrorModule.BrivaNor).single()
            } catch (t: Throwable) {
                failure = t
            }
        }
        // yield lets the load start and suspend in the card call before it is cancelled.
        yield()
        load.cancel()
        load.join()
        // If the repo wrapped the cancellation in the zone's error, failure would hold that error
        // instead of a CancellationException.
        assertTrue(failure is kotlinx.coroutines.CancellationException)
    }

    /**
     * Each call creates a fresh Flowable with a BUFFER backpressure strategy and subscribes a
     * TestSubscriber, so each check gets its own run.
     */
    private fun openCardValidation() = Flowable.create(h_2(AppConfigHolder()), BackpressureStrategy.BUFFER).test()

    /** The app is up (its error messages need it), then the check runs signed in and signed out. */
    @Test
    fun openCardPresentUntilGivenAndErrorWhenSignedOut() {
        TestShop.signIn()
        launched.start(com.torlanix.MainActivity::class.java)
        val given = openCardValidation()
        // Polls at most 200 times, 25 ms apart (about five seconds), idling the main looper so
        // posted results can arrive.
        repeat(200) { if (given.valueCount() == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        given.assertValue(MemberPresentValidation(true, "Welcome tote bag"))
        // TestShop.use() without signIn leaves no member signed in, so the second run is expected
        // to end in an error.
        TestShop.use()
        val failed = openCardValidation()
        repeat(200) { if (failed.errorCount() == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        failed.assertError(Exception::class.java)
    }
}
