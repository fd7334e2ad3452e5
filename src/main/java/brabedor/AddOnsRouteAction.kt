/*
 * Opens the web list of a collection's add-ons, with the enter-right transition, when any item is
 * selected.
 */
package brabedor

import android.content.Context
import cardstate.ProductCardState
import com.torlanix.base.router.args.AddOnsExtraPurchaseListWebArgs
import com.torlanix.nineyirouter.RouteMeta
import router.RouteManager
import productcard3.ItemSelectionCallback

class AddOnsRouteAction(
    private val collectionId: Int,
    private val context: Context,
) : ItemSelectionCallback {
    /**
     * The index and card state are ignored, so every selection opens the same list.
     */
    override fun onItemSelected(index: Int, info: ProductCardState) = openList()

    /** Opens the list of [collectionId]'s add-ons. */
    fun openList() {
        val route: RouteMeta = RouteManager.createRoute(
            AddOnsExtraPurchaseListWebArgs(collectionId.toString(), "")
        )
        route.withInfo(WithTransitionInfo)
        route.navigate(context, null)
    }
}
