/*
 * Builds a new PaymentViewModelFactory on each call. Its inputs are the wallet request parsed from
 * the host activity's intent, a wallet client and a PaymentUrlHistoryRepository, all created fresh
 * from the fragment's context.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.WalletUtils
import history.PaymentUrlHistoryRepository

class WalletViewModelFactory(private val fragment: Fragment) : () -> PaymentViewModelFactory {
    override fun invoke(): PaymentViewModelFactory {
        // Call this only while the fragment is attached, because requireActivity and
        // requireContext throw otherwise.
        val request = WalletUtils.parseWalletIntent(fragment.requireActivity().intent)
        val walletRepo = WalletUtils.buildClient(fragment.requireContext())
        val repo = PaymentUrlHistoryRepository(fragment.requireContext())

        return PaymentViewModelFactory(
            request,
            walletRepo,
            repo
        )

    }
}
