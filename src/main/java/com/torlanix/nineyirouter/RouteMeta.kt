package com.torlanix.nineyirouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.nineyirouter.routeargs.argsgen.ExternalDestinationArgs
import routeinfo.InfoScope
import routeinfo.RoutingNames
import routetype.RouteType
import routing.RouteManager

/**
 * One resolved route: its key, what it leads to, and the init steps that fill its InfoScope,
 * run in the order they were added when the route starts.
 */
class RouteMeta(val path: String, val type: RouteType, val targetClassName: String?) {

    private val inits = ArrayList<InfoScope.() -> Unit>()

    fun addInit(init: InfoScope.() -> Unit) {
        inits.add(init)
    }

    /** Adds [init] as an init step; returns this route. */
    fun withInfo(init: (InfoScope) -> Unit): RouteMeta = apply { addInit { init(this) } }

    /** Adds a route argument or option (a step on its InfoScope); returns this route. */
    fun withArgs(arg: (InfoScope) -> Unit): RouteMeta = withInfo(arg)

    /** Same as [withArgs], as the route builders name it. */
    fun configure(option: (InfoScope) -> Unit): RouteMeta = withInfo(option)

    /** Same as [withArgs]: a route option. */
    fun config(option: (InfoScope) -> Unit): RouteMeta = withInfo(option)

    fun info(): InfoScope = InfoScope().also { scope -> inits.forEach { it(scope) } }

    /**
     * Starts the target from context. An activity target is started (for a result when
     * requestCode is given and context is an activity); a fragment target replaces the fragment
     * in its container when context is an activity holding it, else it opens in
     * ContentFragmentHolderActivity. An unknown route does nothing and returns false.
     */
    @JvmOverloads
    fun navigate(context: Context?, requestCode: Int? = null): Boolean {
        if (context == null) return false
        val scope = info()
        return when (type) {
            RouteType.UNKNOWN -> {
                Log.w("TorlanixRouter", "no route registered for $path")
                false
            }
            RouteType.ACTIVITY -> {
                var code = requestCode ?: -1
                val intent = if (path == RoutingNames.routingExternalDestination) {
                    val external = ExternalDestinationArgs.fromBundle(scope.args)
                    if (requestCode == null) code = external.requestCode
                    external.toIntent()
                } else {
                    Intent(context, Class.forName(targetClassName!!)).putExtras(scope.args)
                }
                intent.addFlags(scope.flags)
                if (context is Activity && code >= 0) {
                    context.startActivityForResult(intent, code)
                } else {
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                if (context is Activity && (scope.enterAnim != 0 || scope.exitAnim != 0)) {
                    context.overridePendingTransition(scope.enterAnim, scope.exitAnim)
                }
                true
            }
            RouteType.FRAGMENT -> {
                val container = (context as? FragmentActivity)?.takeIf {
                    scope.containerId != 0 && it.findViewById<android.view.View>(scope.containerId) != null
                }
                if (container != null) {
                    val manager = container.supportFragmentManager
                    val fragment = manager.fragmentFactory.instantiate(container.classLoader, targetClassName!!)
                    fragment.arguments = scope.args
                    val transaction = manager.beginTransaction().replace(scope.containerId, fragment, path)
                    // The first fragment of a holder is its root; later ones go on the back stack.
                    if (manager.findFragmentById(scope.containerId) != null) transaction.addToBackStack(path)
                    transaction.commit()
                    true
                } else {
                    RouteManager.createRoute(ContentRedirectActivityArgs(path, scope.args))
                        .withInfo { it.flags = scope.flags; it.enterAnim = scope.enterAnim; it.exitAnim = scope.exitAnim }
                        .navigate(context, requestCode)
                }
            }
        }
    }

    @JvmOverloads
    fun start(context: Context?, requestCode: Int? = null): Boolean = navigate(context, requestCode)
}
