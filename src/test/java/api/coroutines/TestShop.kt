package api.coroutines

import androidx.test.core.app.ApplicationProvider
import appprovider.AppProvider
import appprovider.ProviderManager
import stubs.server.CheckoutData
import stubs.server.ProductData
import stubs.server.MemberData
import stubs.server.ShopData
import stubs.server.ShopServer
import stubs.server.ShopTls
import stubs.server.WalletState
import stubs.server.registerWalletShopApi
import stubs.server.registerCheckoutApi
import stubs.server.CouponData
import stubs.server.registerCouponApi
import stubs.server.registerMemberApi
import stubs.server.registerProductApi
import stubs.server.registerProductCardApi
import stubs.server.registerShopApi
import stubs.server.registerShopGraphQl

/** The shop stand-in behind its https front, with the app's settings pointed at it. */
object TestShop {
    val shop = ShopData()
    val members = MemberData(shop)
    val checkout = CheckoutData()
    val wallet = WalletState()
    val coupons = CouponData(members)
    private val server = ShopServer().registerShopApi(shop).registerShopGraphQl(shop).registerMemberApi(members).registerCheckoutApi(checkout).registerWalletShopApi(wallet).registerCouponApi(coupons).start()
    private val tls = ShopTls(server).start()
    val products = ProductData(shop)

    init {
        server.registerProductApi(products)
        server.registerProductCardApi(shop, products)
    }

    fun use(): ShopData {
        System.setProperty("torlanix.customDomain", tls.host)
        System.setProperty("torlanix.trustedCert", tls.certificatePem.path)
        ProviderManager.getInstance().provider = AppProvider { ApplicationProvider.getApplicationContext() }
        FtsApiServiceHolder.ftsApiService = ApiServiceProvider.ftsService()
        return shop
    }
}
