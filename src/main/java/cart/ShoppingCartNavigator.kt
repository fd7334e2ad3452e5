package cart

import android.content.Context
import android.content.Intent
import modules.Modules

/** Opens the cart page of the cart module that the app attached. */
object ShoppingCartNavigator {
    @JvmStatic
    fun open(context: Context) {
        val module = Modules.appModule(ShoppingCartModule::class.java) ?: return
        context.startActivity(Intent().setClassName(context, module.getActivityClassName()))
    }
}
