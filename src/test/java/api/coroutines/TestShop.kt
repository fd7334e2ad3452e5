/*
 * Starts one local shop server for the tests, with an https front, and holds the data each of its
 * APIs answers from, so tests can set up and read that data directly. use() signs the app out and
 * points its domain, trusted certificate and wallet settings at these servers. signIn() does the
 * same and then logs a member in through the app's own phone login. As an object it is built once,
 * on first use, and its data is not reset between calls.
 */
package api.coroutines

import androidx.test.core.app.ApplicationProvider
import modules.Modules
import stubs.server.CheckoutData
import stubs.server.LoginData
import stubs.server.MemberZoneData
import stubs.server.ProductData
import stubs.server.MemberData
import stubs.server.ShopData
import stubs.server.ShopServer
import stubs.server.ShopTls
import stubs.server.WalletState
import stubs.server.registerWalletShopApi
import stubs.server.registerWallet
import stubs.server.registerWalletCards
import stubs.server.registerWalletAddCard
import stubs.server.WalletPayCodes
import stubs.server.registerWalletPayCodes
import stubs.server.registerWalletPayOffline
import stubs.server.registerWalletRecommendation
import stubs.server.registerWalletConfirmPay
import stubs.server.registerWalletAuth
import stubs.server.WalletConfirmPayments
import keystorage.ServerTypeStore
import stubs.server.registerCheckoutApi
import stubs.server.registerLoginApi
import stubs.server.registerMemberBarCodeApi
import stubs.server.registerMemberZoneApi
import stubs.server.CouponData
import stubs.server.registerCouponApi
import stubs.server.CouponUseData
import stubs.server.registerCouponUseApi
import stubs.server.LoyaltyData
import stubs.server.registerLoyaltyApi
import stubs.server.registerMemberApi
import stubs.server.registerProductApi
import stubs.server.registerProductCardApi
import stubs.server.registerShopApi
import stubs.server.registerShopGraphQl
import stubs.server.CmsData
import stubs.server.registerCmsApi
import stubs.server.MelnoLorData
import stubs.server.registerMelnoLorApi
import stubs.server.TelriNexData
import stubs.server.registerTelriNexApi
import stubs.server.MemberZoneV3Data
import stubs.server.registerMemberZoneV3Api
import stubs.server.MemberCardManagerData
import stubs.server.registerMemberCardManagerApi
import stubs.server.BrandData
import stubs.server.registerBrandApi
import stubs.server.PointExchangeData
import stubs.server.registerPointExchangeApi
import stubs.server.MemberPhotoData
import stubs.server.registerMemberPhotoApi
import stubs.server.StoreLocationData
import stubs.server.registerStoreLocationApi
import stubs.server.registerSearchApi
import stubs.server.RefereeData
import stubs.server.registerRefereeApi
import stubs.server.registerMemberPagesApi
import stubs.server.registerCartApi
import stubs.server.ShopStatusData
import stubs.server.registerShopStatusApi

/** The shop stand-in behind its https front, with the app's settings pointed at it. */
object TestShop {
    /**
     * The shop data that many of the data objects and APIs below are built from.
     */
    val shop = ShopData()
    val members = MemberData(shop)
    val checkout = CheckoutData()
    val login = LoginData(shop)
    val memberZone = MemberZoneData(shop)
    /**
     * The wallet state, which every wallet API below reads either directly or through payCodes and
     * confirmPayments.
     */
    val wallet = WalletState()
    val payCodes = WalletPayCodes(wallet)
    val confirmPayments = WalletConfirmPayments(wallet)
    val coupons = CouponData(members)
    val loyalty = LoyaltyData(shop)
    /**
     * These APIs are registered before start(). The rest are added in init below, once the server
     * is running.
     */
    private val server = ShopServer().registerShopApi(shop).registerShopGraphQl(shop).registerMemberApi(members).registerCheckoutApi(checkout).registerWalletShopApi(wallet, shop).registerCouponApi(coupons).registerLoyaltyApi(loyalty).registerLoginApi(login).registerMemberBarCodeApi(members).registerMemberZoneApi(memberZone).registerWallet(wallet).start()
    /**
     * The https front is started over the running server, and its host and certificate are what
     * use() hands to the app.
     */
    private val tls = ShopTls(server).start()
    val products = ProductData(shop)
    val cms = CmsData(shop)
    val melnoLor = MelnoLorData(shop)
    val telriNex = TelriNexData()
    val memberZoneV3 = MemberZoneV3Data(shop)
    val memberCards = MemberCardManagerData(shop)
    val brands = BrandData(shop)
    val pointExchange = PointExchangeData(members)
    val memberPhotos = MemberPhotoData(shop)
    val storeLocations = StoreLocationData(shop)
    val referees = RefereeData(shop)
    val couponUse = CouponUseData(members)
    val status = ShopStatusData(shop)

    /**
     * This block runs after the properties above, in declaration order, so each data object passed
     * here already exists. It has to stay below them.
     */
    init {
        server.registerProductApi(products)
        server.registerProductCardApi(shop, products)
        server.registerCmsApi(cms)
        server.registerMelnoLorApi(melnoLor)
        server.registerTelriNexApi(telriNex)
        server.registerMemberZoneV3Api(memberZoneV3)
        server.registerMemberCardManagerApi(memberCards)
        server.registerBrandApi(brands)
        server.registerPointExchangeApi(pointExchange)
        server.registerMemberPhotoApi(memberPhotos)
        server.registerStoreLocationApi(storeLocations)
        server.registerSearchApi(shop)
        server.registerRefereeApi(referees)
        server.registerMemberPagesApi(shop)
        server.registerCartApi(shop)
        server.registerCouponUseApi(couponUse)
        server.registerShopStatusApi(status)
        server.registerWalletCards(wallet)
        server.registerWalletAddCard(wallet)
        server.registerWalletPayCodes(payCodes)
        server.registerWalletPayOffline(payCodes)
        server.registerWalletRecommendation(wallet)
        server.registerWalletConfirmPay(confirmPayments)
        server.registerWalletAuth(confirmPayments)
    }

    /** Points the app at the stand-in; the app starts signed out. */
    fun use(): ShopData {
        // Logs out first so that every use starts signed out, whatever an earlier test left.
        com.torlanix.AccountManager().logout()
        // The domain and certificate point the app at the https front, and both are set before
        // Modules.attach runs.
        System.setProperty("torlanix.customDomain", tls.host)
        System.setProperty("torlanix.trustedCert", tls.certificatePem.path)
        // The app's own start, as its first activity runs it.
        Modules.attach(ApplicationProvider.getApplicationContext())
        // The wallet's server (plain http on 127.0.0.1) and the merchant's publishable key for it.
        System.setProperty("torlanix.walletPublishableKey", wallet.publishableKey)
        // The wallet API is reached at the plain server's base URL, saved with a trailing slash.
        ServerTypeStore(ApplicationProvider.getApplicationContext()).saveDomain(server.baseUrl + "/")
        // Returns the shop data so that a caller can change it before driving the app.
        return shop
    }

    /**
     * Signs the member with [cellPhone] in through the app's own phone login call and session, as
     * the verification-code page does with the code the shop sent.
     */
    fun signIn(cellPhone: String = "0912345678"): ShopData {
        use()
        // Registers the code the server will accept for this phone; the login call then sends that
        // same code.
        login.verificationCodes[cellPhone] = "246810"
        kotlinx.coroutines.runBlocking {
            val answer = com.torlanix.module.login.checksum.LoginChecksumRepository(1, "1").doCellPhoneLogin("886", 1, cellPhone, "246810")
            // The !! calls throw if the login gives no answer or no data, so a failed login stops
            // the test here. Otherwise the answer's data becomes the app's session.
            app.session.SessionManager.getInstance().signIn(answer!!.data!!)
        }
        return shop
    }
}
