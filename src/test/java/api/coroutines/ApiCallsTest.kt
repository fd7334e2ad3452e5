/*
 * Runs the app's API wrappers against the test server that TestShop starts, signed in as the
 * member with the default phone, and checks each answer against the server's data. Each test
 * blocks on its calls with runBlocking. Some tests first change the server's data so that the
 * answer is known.
 */
package api.coroutines

import com.torlanix.data.model.brivanor.ForgottenMembershipCardsRequestBody
import com.torlanix.data.model.jooii.I2iRequestBody
import com.torlanix.data.model.px.MelnoLorRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiCallsTest {
    /**
     * JUnit builds a new instance for each test, so each test signs in again. Signing in does not
     * reset server data that an earlier test changed.
     */
    private val shop = TestShop.signIn()

    @Test
    fun memberCalls() = runBlocking {
        // Gives member 1 a photo first, so the removal has one to remove and the member info then
        // shows none.
        shop.members.getValue(1).photoUrl = "https://img.example/1.png"
        assertEquals(Result.success(true), removeMemberPhoto(1))
        assertEquals(null, MemberInfoCall(1).data!!.PhotoUrl)
        assertEquals("Torlanix Card", getMemberCardMeta().getOrThrow().CardName)
        val cards = ForgottenMembershipCardsFetcher(ForgottenMembershipCardsRequestBody(1, "886", "0912345678")).fetch()
        assertEquals("C001", (cards as ApiResponse.Success).data.CardList.single().CardCode)
        assertEquals(ApiResponse.Success(false), IsHasRefereeFetcher(1, "0912345678", false).fetch())
        // Only the hash's length is checked, not its value.
        assertEquals(64, VipMemberHashInfoFetcher(1).fetch().HashCode.length)
    }

    @Test
    fun rewardPoints() = runBlocking {
        assertEquals(70, RewardPointListCall(1).TotalPoint)
        assertEquals("Used on order T1", RewardPointDetailCall(2).Description)
    }

    @Test
    fun recommendations() = runBlocking {
        // Product 101 is sent as the viewed item, and the server answers with product 102 only.
        val products = JooiiI2iRecommendFetcher(1, 10, "u1", "s1", I2iRequestBody(listOf(101))).fetch().products
        assertEquals(listOf(102), products.map { it.salePageId })
        val config = ProductRecommendationConfigFetcher(1, "u1").fetch() as ApiResponse.Success
        assertEquals("Jooii", config.data.productInfos.single().provider)
    }

    @Test
    fun promotions() = runBlocking {
        val list = PromotionTelreMexCall(1, 0, 10, 1, 2, "tea", "", "")
        assertEquals(listOf(102, 101), list.SalePageList.map { it.SalePageId })
        assertEquals("Spring Sale", ActivityDetailCall(7, 1).data!!.Title)
        // The cart is emptied first so that the matched-cart answer depends only on the one line
        // added here.
        shop.cart.clear()
        shop.cart += stubs.server.CartLine(101, 1001, 1)
        assertEquals(listOf(101), getMatchedCartTelreMex(1, 102, "G1").getOrThrow().map { it.SalePageId })
    }

    @Test
    fun checkoutAndCarrier() = runBlocking {
        assertEquals("T1", MelnoLorOrderInfoCall(1, "cart-1", "token-1", "T1", "d1", 1).orderNo)
        val url = requestMelnoLorPaymentUrl(MelnoLorRequestBody(1, "T1", "CreditCard")).getOrThrow().PaymentUrl
        // The payment URL returned must be the one the server stored on order T1.
        assertEquals(url, shop.orders.getValue("T1").paymentUrl)
        assertEquals("NotApplied", PxPayPlusUpgradeStatusCall(1).Status)
        // The call's Result carries the saved carrier code back, and the server keeps that code on
        // member 1.
        assertEquals(Result.success("/ABC+123"), insertOrUpdateCarrierCode(1, "/ABC+123"))
        assertEquals("/ABC+123", shop.members.getValue(1).carrierCode)
    }

    @Test
    fun productExtras() = runBlocking {
        // getSpecChart returns the chart with its note as a pair. Rows[1] is the chart's second
        // row.
        val (chart, note) = getSpecChart(1, 101, "zh-TW").getOrThrow()
        assertEquals(listOf("S", "350"), chart.Rows[1])
        assertEquals("Measured flat", note)
        assertEquals(listOf("Choosing a cup"), getVideoList(1, 1, 1).VideoList.map { it.Title })
        val stock = StoreStockByCityFetcher(1, 100, 0).fetch() as ApiResponse.Success
        assertEquals(listOf(3, 4), stock.data.StoreList.map { it.Stock })
    }

    @Test
    fun errorsFromTheServer() = runBlocking {
        // An API error code: the Result fails with it, the ApiResponse is a Failure, parse throws.
        val error = insertOrUpdateCarrierCode(1, "12345").exceptionOrNull() as ApiException
        assertEquals("API0005", error.returnCode)
        // This fetcher turns the error code into a Failure holding the server's code and message,
        // instead of throwing.
        assertEquals(ApiResponse.Failure("API0002", "store not found"), StoreStockDescriptionFetcher(9).fetch())
        assertEquals("API0002", runCatching { RewardPointDetailCall(99) }.exceptionOrNull().let { (it as ApiException).returnCode })
        // An HTTP error status.
        val http = runCatching { VideoDetailFetcher(99).fetch() }.exceptionOrNull() as HttpException
        assertEquals(404, http.code())
        // For an unknown id this fetcher returns a Failure, rather than throwing as
        // VideoDetailFetcher does.
        assertTrue(MemberCardForgottenEnableFetcher(99).fetch() is ApiResponse.Failure)
    }
}
