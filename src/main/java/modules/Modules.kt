package modules

import android.app.Application
import com.torlanix.nineyirouter.TorlanixRouter
import routing.RouterModule
import java.util.ServiceLoader

/** The app's feature modules: the first activity to start sets each up once and registers its routes. */
object Modules {
    private var attached = false

    @JvmStatic
    @Synchronized
    fun attach(application: Application) {
        if (attached) return
        attached = true
        for (module in ServiceLoader.load(Module::class.java, Module::class.java.classLoader)) {
            module.initialize(application)
            (module as? RouterModule)?.createRouter()?.registerRoutes(TorlanixRouter.instance)
        }
    }
}
