/*
 * Routes one click to one of four targets by the integer kind: a popup's confirm callback, a named
 * route opened from a product view, applying a search filter, or the wallet verify screen. Every
 * kind other than 0, 1 or 2 takes the wallet branch, and a target of the wrong type throws
 * ClassCastException.
 */
package app.ui.forgetcard

import android.view.View
import app.login.showSafely
import app.product.ProductDetailView
import productcard.repo.ProductCardConfig
import app.route.Routes
import app.search.filter.ProductFilterOption
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeExpiredPopup
import com.torlanix.search.result.filter.SearchFilterBottomSheetDialogFragment
import com.garravio.sdk.wallet.ShowDialogLambda
import com.garravio.sdk.wallet.UserStatus
import com.garravio.sdk.wallet.WalletAddCardFragment
import com.garravio.sdk.wallet.WalletVerifyDialog
import com.garravio.sdk.wallet.WalletVerifyFragment

/** `kind` selects the branch. */
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as VerifyCodeExpiredPopup).onConfirmClick?.invoke()
            }
            // Builds the route from its name and opens it with the product view's context and a
            // null second argument.
            1 -> Routes.create("com.torlanix.base.router.args.RegularOrderInstructionFragment").navigate((target as ProductDetailView).context, null)
            2 -> {
                val self = target as SearchFilterBottomSheetDialogFragment
                // If there are no filter args, or the current option is not a ProductFilterOption,
                // nothing is applied, but the sheet is still dismissed below.
                val option = self.filterArgs?.currentOption() as? ProductFilterOption
                if (option != null) {
                    // Any null along this chain gives sort id 0. The rebuilt option copies the
                    // other fields from the current one and takes this id in the seventh position.
                    val selectedGroupId = self.sortArgs?.sortState?.value?.selectedSort?.id ?: 0
                    self.viewModel.applyFilterOption(
                        ProductFilterOption(
                            option.priceLowerBound,
                            option.priceUpperBound,
                            option.payAndShippingType,
                            option.payType,
                            option.shippingType,
                            option.inStockOnly,
                            selectedGroupId,
                            option.selectedProductTags,
                        ),
                        ProductCardConfig(self.requireContext()),
                    )
                }
                self.dismiss()
            }
            else -> {
                with(target as WalletVerifyFragment) {
                    // A user needing verification gets the verify dialog, shown under the tag
                    // wallet.verify. Any other status, including null, opens the add-card fragment
                    // on the stack.
                    if (viewModel.userStatus.value == UserStatus.VerificationRequired) {
                        val dialog = WalletVerifyDialog()
                        dialog.setShowDialogListener(ShowDialogLambda(dialog))
                        dialog.showSafely(requireActivity().supportFragmentManager, "wallet.verify")
                    } else {
                        WalletUi.openFragmentWithDefaults(
                            requireActivity(),
                            WalletAddCardFragment(),
                            navMode = NavMode.AddStack,
                        )
                    }
                }
            }
        }
    }
}
