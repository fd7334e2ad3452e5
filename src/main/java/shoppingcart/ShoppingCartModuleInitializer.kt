/*
 * Registers the shopping cart module for ServiceLoader discovery and builds its dependency
 * component when the app attaches. onAttach must run first, because it stores the application, its
 * package name and the built CartComponent that the other methods read.
 */
package shoppingcart

import android.app.Application
import appcontext.AppContextHolder
import appmodule.AppInitializer
import appmodule.AppModule
import cart.ShoppingCartDataManager
import cart.ShoppingCartModule
import cartapi.ShoppingCartApi
import cartcomponent.CartComponent
import cartcomponent.CartComponentBuilder
import cartcomponent.CartComponentHolder
import cartservice.ShoppingCartApiImpl
import com.google.auto.service.AutoService
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity

@AutoService(AppModule::class)
class ShoppingCartModuleInitializer : ShoppingCartModule, AppInitializer {
    var packageName: String? = null

    override fun onAttach(application: Application) {
        AppContextHolder.app = application
        packageName = application.packageName
        CartComponentHolder.component = CartComponentBuilder()
            .apply {
                apiModule = CartApiProvider()
                cacheModule = CartCacheProvider()
            }
            .build()
    }

    override fun getShoppingCartDataManager2(): ShoppingCartDataManager {
        // The cast throws unless onAttach has stored a CartComponent.
        return (CartComponentHolder.component as CartComponent).shoppingCartDataManager
    }

    override fun getActivityClassName(): String {
        // Fully qualified name of the cart screen's activity class.
        return ShoppingCartActivity::class.java.name
    }

    override fun createCartApi(): ShoppingCartApi {
        // Before onAttach, packageName is null and an empty string is passed.
        return ShoppingCartApiImpl(packageName ?: "")
    }
}
