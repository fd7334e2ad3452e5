package com.garravio.sdk.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import cms.viewholder.MultiClickListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/** The wallet's settings page: every payment method the user keeps in the wallet. */
class WalletFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    /** The system's biometric enrollment; the biometric status is read anew when next used. */
    val biometricLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The biometric switch: on behind the passcode and the biometric prompt, or off.
            addView(SwitchCompat(context).apply {
                text = getString(R.string.biometrics_switch_title)
                setOnClickListener(MultiClickListener(2, this@WalletFragment, this))
                viewModel.biometricEnabled.observe(viewLifecycleOwner) { isChecked = it }
            })
            // Changing the passcode: the current one, then the new one entered twice.
            addView(Button(context).apply {
                text = getString(R.string.passcode_change_title)
                setOnClickListener {
                    WalletUi.openFragment(requireActivity(), PasscodeFragment(), Bundle().apply { putString("passcode.destination", UPDATE) }, NavMode.AddStack)
                }
            })
            addView(ComposeView(requireContext()).apply {
                setContent {
                    PaymentMethodsContent(activityViewModel, getString(R.string.wallet_settings_title), emptySet())
                }
            })
        }

    /** Back on the page (after the setup, or from the system's settings), the switch shows whether a passcode is kept behind biometrics. */
    override fun onResume() {
        super.onResume()
        viewModel.biometricEnabled.value = SessionFactory.SessionCreator.create(requireActivity(), viewModel.card().cardId).hasEnrolledKey()
    }

    /** The page's biometric switch: the wallet user's card, whose id keys its biometric key, and whether its passcode is kept behind biometrics. */
    val viewModel by lazy { BiometricSwitch(activityViewModel) }

    class BiometricSwitch(private val wallet: WalletActivityViewModel) {
        val biometricEnabled get() = wallet.biometricEnabled
        val biometricEnrolled get() = biometricEnabled

        fun card() = Card(wallet.currentUserAccount()?.id.orEmpty())

        /** The wallet user, whose id keys the biometric key. */
        fun walletUser() = card()

        class Card(val cardId: String) {
            val keyAlias get() = cardId
        }
    }

    /** A switch turned on where the device has no biometrics goes back off. */
    class BiometricCallback(private val switch: View) : () -> Unit {
        override fun invoke() {
            (switch as? Checkable)?.isChecked = false
        }
    }

    /** Leaves the page as back does: the page below it, or, with none left, out of the wallet. */
    fun dismissWallet() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
