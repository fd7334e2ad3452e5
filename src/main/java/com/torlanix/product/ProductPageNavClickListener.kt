/*
 * View click listener that forwards every click to the activity's navigation handler.
 */
package com.torlanix.product

import android.view.View

class ProductPageNavClickListener(internal val activity: ProductPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onNavigationClick()
    }

}
