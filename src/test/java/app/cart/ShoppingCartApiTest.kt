/*
 * Calls ShoppingCartApi's Flowables against TestShop's cart. The first test adds the same item
 * twice and checks that the stock limit rejects the second add while the cart keeps a quantity of
 * 2. The second test delays the fake cart answer past the cart call's own timeout and checks that
 * the call fails with SocketTimeoutException well before the client's longer default.
 */
package app.cart

import android.os.Looper
import api.coroutines.TestShop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.SocketTimeoutException
import stubs.server.cartCheckout
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingCartApiTest {
    private val shop = TestShop.use()

    /**
     * Polls at most 500 times, 10 ms apart (about five seconds), until a value or an error
     * arrives, idling the main looper between checks.
     */
    private fun <T : Any> await(flowable: io.reactivex.Flowable<T>) = flowable.test().apply {
        repeat(500) { if (valueCount() == 0 && errorCount() == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun addToCartThenReadTheCart() {
        // The cart is shared with other tests, so it is emptied before adding.
        shop.cart.clear()
        assertTrue(await(ShoppingCartApi.addToCart(1, 103, 1003, 2, "", 0, false)).values().single().contains("API5101"))
        // Sku 1003 has 3 in stock: 2 more would exceed it.
        assertTrue(await(ShoppingCartApi.addToCart(1, 103, 1003, 2, "", 0, false)).values().single().contains("API5102"))
        val cart = await(ShoppingCartApi.getShoppingCart2(1, "1.0", null, "", "", 1)).values().single()
        assertTrue(cart.contains("\"Qty\":2"))
        // Only the first add went through, so the single cart line still has a quantity of 2.
        assertEquals(2, shop.cart.single().qty)
    }

    @Test
    fun theCartGivesUpAfterItsTimeout() {
        // Six seconds is longer than the cart call's 5 s but shorter than the client's 30 s, so
        // only the call's own timeout can end it in time.
        shop.cartCheckout.answerDelayMillis = 6000
        try {
            val start = System.nanoTime()
            val cart = ShoppingCartApi.getShoppingCart2(1, "1.0", null, "", "", 1).test()
            // The loop stops on a result or after 20 s, so a missing timeout fails the assertions
            // below instead of hanging.
            while (cart.errorCount() == 0 && cart.valueCount() == 0 && System.nanoTime() - start < 20_000_000_000) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The client's own read timeout is 30 s; the cart's call has 5 s.
            assertTrue(cart.errors().single() is SocketTimeoutException)
            // Under 15 s shows the 5 s limit, not the 30 s one, ended the call.
            assertTrue(System.nanoTime() - start < 15_000_000_000)
        } finally {
            // The delay is reset in finally so later cart tests answer at once.
            shop.cartCheckout.answerDelayMillis = 0
        }
    }
}
