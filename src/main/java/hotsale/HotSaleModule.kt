/*
 * Registers the hot sale feature through AutoService as a Module that supplies a router and a
 * fragment class name. initialize must run before createRouter, or the router is given an empty
 * package name.
 */
package hotsale

import android.app.Application

import com.google.auto.service.AutoService
import com.torlanix.module.hotsale.HotSaleRankingFragment
import com.torlanix.module.hotsale.router.HotSaleRouter

import modules.FragmentModule
import modules.Module
import navigation.Router
import routing.RouterModule

@AutoService(Module::class)
class HotSaleModule : RouterModule, FragmentModule {
    private var packageName: String? = null

    override fun initialize(context: Application) {
        packageName = context.packageName
    }

    override fun createRouter(): Router {
        return HotSaleRouter(packageName ?: "")
    }

    override fun getFragmentClassName(): String = HotSaleRankingFragment::class.java.name
}
