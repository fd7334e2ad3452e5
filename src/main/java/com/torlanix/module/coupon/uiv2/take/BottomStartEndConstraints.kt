/*
 * Constraint block that pins a layout item to the parent's bottom, stretches it to the parent's
 * full width and makes it as tall as its content.
 */
package com.torlanix.module.coupon.uiv2.take

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.fillToConstraints
    }
}
