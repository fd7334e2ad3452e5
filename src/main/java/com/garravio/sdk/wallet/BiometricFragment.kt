package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/**
 * Turning biometrics on from the settings page's switch, once the passcode ("passcode" argument)
 * was checked: the biometric prompt keeps it encrypted; done or failed, back to the settings page.
 */
class BiometricFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    val viewModel by lazy { WalletFragment.BiometricSwitch(activityViewModel) }
    val shared get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) BiometricEncryptAction(this, requireArguments().getString("passcode").orEmpty())()
    }

    fun onEncryptSuccess() = close()

    fun close() {
        parentFragmentManager.popBackStack()
    }
}

typealias BiometricSetupFragment = BiometricFragment
