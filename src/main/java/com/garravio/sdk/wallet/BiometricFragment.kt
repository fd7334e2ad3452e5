package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.BiometricCryptoManager
import app.wallet.ui.BiometricResultHandler2
import app.wallet.ui.decrypt

/**
 * Turning biometrics on from the settings page's switch, once the passcode ("passcode" argument)
 * was checked: the biometric prompt keeps it encrypted; done or failed, back to the settings page.
 * Without that argument it unlocks, under the passcode pad (a child with no view of its own): the
 * prompt gives the kept passcode back to the pad as the fragment result "biometrics.passcode".
 */
class BiometricFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    val viewModel by lazy { WalletFragment.BiometricSwitch(activityViewModel) }
    val shared get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) arguments?.getString("passcode")?.let { BiometricEncryptAction(this, it)() } ?: retry()
    }

    /** Asks the prompt for the kept passcode (again, from the unlock's retry dialog). */
    fun retry() {
        val session = BiometricCryptoManager.create(requireActivity(), viewModel.walletUser().keyAlias)
        session.decrypt(this, { parentFragmentManager.setFragmentResult("biometrics.passcode", bundleOf("passcode" to it)) }, BiometricResultHandler2(this, session))
    }

    fun onEncryptSuccess() = close()

    fun close() {
        parentFragmentManager.popBackStack()
    }
}

typealias BiometricSetupFragment = BiometricFragment
