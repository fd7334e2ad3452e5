/*
 * Dialog button listener that finishes the product page activity whichever button was pressed.
 */
package com.torlanix.product

import android.content.DialogInterface

class ProductPageCloseClickListener(internal val activity: ProductPageActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }

}
