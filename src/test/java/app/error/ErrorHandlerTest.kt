/*
 * Checks which errors ErrorHandler shows as toasts and which it keeps silent. It also checks that
 * SubscriberFactory's subscriber passes items through and that the silent subscriber shows nothing
 * on error. The app context is put in AppContextHolder before each test for the toasts.
 */
package app.error

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.main.AppContextHolder
import io.reactivex.Flowable
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A global holder, set again before every test.
        AppContextHolder.context = context
    }

    @Test
    fun networkAndDisplayCodeErrorsAreShown() {
        // An unknown host is shown as the network_error string.
        ErrorHandler.handleError(UnknownHostException("shop"))
        assertEquals(context.getText(resource.R.string.network_error), ShadowToast.getTextOfLatestToast())
        // A DisplayCodeException shows its code as the toast text.
        ErrorHandler.handleError(com.torlanix.base.retrofit.DisplayCodeException("10-99-001"))
        assertEquals("10-99-001", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun endedSessionAndBareCancellationAreSilent() {
        // A 401 response with this message; Response.error needs a raw response built with a
        // request.
        val raw = okhttp3.Response.Builder().code(401).message("session ended, should be logout")
            .protocol(Protocol.HTTP_1_1).request(Request.Builder().url("http://127.0.0.1/").build()).build()
        ErrorHandler.handleError(HttpException(Response.error<Any>("".toResponseBody(null), raw)))
        ErrorHandler.handleError(CancellationException())
        // Null means no toast was shown at all for either error in this test.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun subscriberPassesItemsAndSilentOneOnlyLogs() {
        val seen = mutableListOf<Any?>()
        // Flowable.just emits on the subscribing thread, so `seen` is filled by the time subscribe
        // returns.
        Flowable.just(1, 2).subscribe(SubscriberFactory.createSubscriber { seen += it })
        assertEquals(listOf<Any?>(1, 2), seen)
        // The silent subscriber must show no toast for a network error.
        Flowable.error<Any>(UnknownHostException("x")).subscribe(SubscriberFactory.createSilentSubscriber())
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
