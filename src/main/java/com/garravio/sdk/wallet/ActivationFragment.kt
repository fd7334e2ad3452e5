/*
 * Builds the activation welcome page in Compose inside a ComposeView, with a title naming the
 * wallet, a description, a start button and a later button. Start replaces this page with the
 * passcode page, and later ends the wallet activity with a Cancel result. The wallet name is read
 * from the theme's current value rather than observed, so it is empty while no theme is set.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/** Welcomes a user whose wallet is not active yet; activating goes on to setting the passcode. */
class ActivationFragment : Fragment() {
    /**
     * Scoped to the activity, so this page sees the theme the wallet activity has already loaded.
     */
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxSize().padding(24.dp)) {
                    Text(getString(R.string.activation_title, activityViewModel.theme.value?.walletName.orEmpty()))
                    Text(getString(R.string.activation_description), Modifier.padding(vertical = 16.dp))
                    // Replace mode puts the passcode page in place of this one instead of stacking
                    // it on top.
                    Button(onClick = {
                        WalletUi.openFragmentWithDefaults(requireActivity(), PasscodeFragment(), mode = NavMode.Replace)
                    }) { Text(getString(R.string.activation_start)) }
                    // Cancel is passed as the result the wallet activity finishes with.
                    TextButton(onClick = { WalletUi.finishWithResult(requireActivity(), ErrorKind.Cancel) }) {
                        Text(getString(R.string.activation_later))
                    }
                }
            }
        }
}
