package cartservice

import appcontext.AppContextHolder
import cartapi.ShoppingCartApi
import com.torlanix.base.config.AppConfigHelper
import io.reactivex.Flowable

/** The cart's calls through the app's cart service, sent with the version of the app [packageName]. */
class ShoppingCartApiImpl(private val packageName: String) : ShoppingCartApi {
    override fun getShoppingCart(shopId: Int): Flowable<String> {
        val appVer = runCatching {
            AppContextHolder.app.packageManager.getPackageInfo(packageName, 0).versionName
        }.getOrNull().orEmpty()
        return app.cart.ShoppingCartApi.getShoppingCart2(shopId, appVer, null, "", "", AppConfigHelper.appId())
    }
}
