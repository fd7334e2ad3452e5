package layouts


import android.content.Context
import android.content.Intent
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.nineyirouter.TorlanixRouter
import external.ExternalAppDestination
import external.ExternalPageDestination
import layoutnav.LayoutNavigator
import links.LinkDestination
import routetype.RouteType
import routing.ActivityNavigation
import routing.FragmentNavigation
import routing.Navigation
import com.torlanix.R

/**
 * Resolves a layout template's target: "Url" is a web page, "AppLink" a link into the app, "App"
 * another app; any other type names a routed page (route key "com.torlanix.base.router.args."
 * + type) that gets the target's value through the route's link arguments
 * (TorlanixRouter.linkArgs: "id" and "shopId" unless the page reads others). Null when nothing
 * matches.
 */
class LayoutNavigatorImpl(private val context: Context) : LayoutNavigator {

    fun resolve(data: LayoutTemplateData, shopId: Int): Navigation? {
        val info = data.targetInfo ?: return null
        val type = info.targetType ?: return null
        val value = info.targetProperty
        return when (type) {
            "Url" -> value?.let { ExternalPageDestination(it) }
            "AppLink" -> value?.let { LinkDestination(it) }
            "App" -> value?.let { ExternalAppDestination(it) }
            else -> {
                val key = "com.torlanix.base.router.args.$type"
                val meta = TorlanixRouter.route(key)
                meta.addInit(TorlanixRouter.instance.linkArgs(key, value, shopId) ?: return null)
                val args = meta.info().args
                when (meta.type) {
                    RouteType.FRAGMENT -> FragmentNavigation(meta.targetClassName, args).apply { containerId = R.id.content_frame }
                    RouteType.ACTIVITY ->
                        ActivityNavigation(Intent(context, Class.forName(meta.targetClassName!!)).putExtras(args))
                    RouteType.UNKNOWN -> null
                }
            }
        }
    }
}
