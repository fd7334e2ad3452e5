/*
 * Once the ViewStub inflates, binds the inflated view as StoreDetailBinding and stores it on the
 * O2OStoreDetailFragment as detailBinding.
 */
package app.map

import android.view.View
import android.view.ViewStub
import app.databinding.StoreDetailBinding
import com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment

class ShopInfoInflateListener(val fragment: O2OStoreDetailFragment) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        fragment.detailBinding = StoreDetailBinding.bind(inflated)
    }
}
