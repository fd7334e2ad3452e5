package intents

import android.content.Context
import android.content.Intent
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import routetype.RouteType

/** Intents for routes, for callers that start them themselves (for a result, say). */
object IntentHelper {
    /**
     * An activity route gives an intent for its activity; any other route opens in
     * ContentFragmentHolderActivity, which shows the fragment registered under its path.
     */
    @JvmStatic
    fun createIntent(route: RouteMeta, context: Context): Intent {
        val scope = route.info()
        val intent = if (route.type == RouteType.ACTIVITY) {
            Intent(context, Class.forName(route.targetClassName!!)).putExtras(scope.args)
        } else {
            Intent(context, ContentFragmentHolderActivity::class.java)
                .putExtras(ContentRedirectActivityArgs(route.path, scope.args).toBundle())
        }
        return intent.addFlags(scope.flags)
    }
}
