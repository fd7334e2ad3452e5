/*
 * A closed set of SKU actions: a selection with sale page id, SKU id and footer action (its title
 * parameter is not kept), cart and buy commands, title, favorite, visibility and message updates,
 * dismissal, or none.
 */
package app.sku

import skufooter.SkuFooterAction

sealed class SkuAction {

    object NoAction : SkuAction()

    class SkuSelected(
        salePageTitle: String,
        val salePageId: String,
        val skuId: String,
        val skuAction: SkuFooterAction
    ) : SkuAction()

    object AddToCart : SkuAction()

    object BuyNow : SkuAction()

    class ShowSkuTitle(val skuTitle: String) : SkuAction()

    class SetFavorite(val enabled: Boolean) : SkuAction()

    class SetVisible(val visible: Boolean) : SkuAction()

    class ShowMessage(val msg: String) : SkuAction()

    object Dismiss : SkuAction()
}
