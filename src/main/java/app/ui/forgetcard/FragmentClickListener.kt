/*
 * Routes one click to one of four targets by the integer kind: submitting a verify code, opening a
 * store detail screen, closing a spec chart activity or dismissing an order sheet. Any kind other
 * than 0, 1 or 2 takes the dismiss branch.
 */
package app.ui.forgetcard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.nav.FragmentNavigator
import app.o2o.O2OStoreView
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment
import com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment
import com.torlanix.product.productplus.ProductSpecChartWebActivity
import com.torlanix.search.result.orderv2.OrderBottomSheetDialogFragment
import kotlinx.coroutines.launch

/** `kind` selects the branch. */
class FragmentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as VerifyCodeFragment
                val verifyCode = fragment.binding.verifyCodeInput.text.toString()
                // Only a code of exactly four characters is sent. "123" or "12345" make the click
                // do nothing, while "1234" launches verification in the view model's scope.
                if (verifyCode.length == 4) {
                    val verifyCodeViewModel = fragment.viewModel
                    verifyCodeViewModel.viewModelScope.launch { verifyCodeViewModel.verifyCode(verifyCode) }
                }
            }
            1 -> {
                val view = target as O2OStoreView
                val context = view.context
                val bundle = Bundle()
                // The store's location data is passed to the detail fragment under the key
                // o2oStore.
                bundle.putParcelable("o2oStore", view.storeInfo.locationListData)
                val navigator = FragmentNavigator.of(O2OStoreDetailFragment::class.java)
                navigator.bundle = bundle
                navigator.navigate(context)
            }
            2 -> (target as ProductSpecChartWebActivity).finish()
            else -> (target as OrderBottomSheetDialogFragment).dismiss()
        }
    }
}
