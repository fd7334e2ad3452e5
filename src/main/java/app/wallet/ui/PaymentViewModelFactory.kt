package app.wallet.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garravio.sdk.wallet.WalletActivityViewModel
import history.PaymentUrlHistoryRepo

class PaymentViewModelFactory(
    private val dependencies: PaymentLaunchRequest?,
    private val repo: WalletRepo,
    private val paymentUrlHistoryRepo: PaymentUrlHistoryRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for WalletActivityViewModel or any supertype of it, such as ViewModel; every other class
        // throws below.
        if (modelClass.isAssignableFrom(WalletActivityViewModel::class.java)) {
            return WalletActivityViewModel(dependencies, repo, paymentUrlHistoryRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
