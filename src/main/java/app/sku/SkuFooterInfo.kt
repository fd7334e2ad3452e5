/*
 * Pairs a sale status with a footer action, defaulting to NotSoldOut and Unknown.
 */
package app.sku

import skufooter.SkuFooterAction

data class SkuFooterInfo(
    val status: ColorRes = ColorRes.NotSoldOut,
    val skuAction: SkuFooterAction = SkuFooterAction.Unknown,
)
