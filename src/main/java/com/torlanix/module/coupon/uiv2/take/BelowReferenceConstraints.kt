/*
 * Constraint block that places a layout item below a reference item and above the parent's bottom
 * margin, spanning the parent's full width. It can be used wherever a (ConstrainScope) -> Unit is
 * expected.
 */
package com.torlanix.module.coupon.uiv2.take

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val bottomMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom, margin = bottomMargin)
        // With fillToConstraints height, the item stretches to fill the gap between the
        // reference's bottom and the bottom margin, so it shrinks as the reference grows.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
