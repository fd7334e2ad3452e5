/*
 * Builds the wallet view models. Each one receives the same client, access token and user account,
 * and the offline-pay model also receives a helper. The client and the helper are created once per
 * factory, so every model made by one factory shares them.
 */
package app.wallet.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garravio.sdk.wallet.CreditCardManageViewModel
import com.garravio.sdk.wallet.CreditCardViewModel
import com.garravio.sdk.wallet.PayOfflineViewModel
import com.garravio.sdk.wallet.StoredValueViewModel
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils
import com.garravio.sdk.wallet.WalletViewModel2
import helper.WalletHelper

internal class WalletViewModelFactory2(
    context: Context,
    private val accessToken: String,
    private val user: UserAccount
) : ViewModelProvider.Factory {
    private val repository = WalletUtils.buildClient(context)
    private val helper = WalletHelper(context)
    
    /**
     * The checks run in order and the first assignable match wins; a class that is not listed
     * throws IllegalArgumentException with its name.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Each unchecked cast holds because the branch builds exactly the class it just tested,
        // and that class is assignable to T.
        modelClass.isAssignableFrom(PinViewModel::class.java) -> 
            PinViewModel(repository, accessToken, user) as T
        // Only this model also takes the helper.
        modelClass.isAssignableFrom(PayOfflineViewModel::class.java) -> 
            PayOfflineViewModel(repository, accessToken, user, helper) as T
        modelClass.isAssignableFrom(CreditCardViewModel::class.java) -> 
            CreditCardViewModel(repository, accessToken, user) as T
        modelClass.isAssignableFrom(CreditCardManageViewModel::class.java) -> 
            CreditCardManageViewModel(repository, accessToken, user) as T
        modelClass.isAssignableFrom(WalletViewModel::class.java) -> 
            WalletViewModel(repository, accessToken, user) as T
        modelClass.isAssignableFrom(WalletViewModel2::class.java) -> 
            WalletViewModel2(repository, accessToken, user) as T
        modelClass.isAssignableFrom(StoredValueViewModel::class.java) -> 
            StoredValueViewModel(repository, accessToken, user) as T
        else -> 
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
