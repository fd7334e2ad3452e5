/*
 * Runs as a plain no-argument function and builds a crypto manager for the current wallet user's
 * key alias. It encrypts only when the checker reports Success; any other status shows an error
 * dialog instead.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.*

/** Encrypts [encryptionKeyName] with biometrics, or shows an error when biometrics can't be used. */
class BiometricEncryptAction(
    private val owner: BiometricSetupFragment,
    private val encryptionKeyName: String
) : () -> Unit {
    override fun invoke() {
        val activity = owner.requireActivity()
        val crypto = BiometricCryptoManager.create(activity, owner.viewModel.walletUser().keyAlias)
        when (crypto.checker.status()) {
            BiometricStatus.Success -> {
                val callback = BiometricResultHandler(owner, crypto.checker)
                crypto.encrypt(owner, encryptionKeyName, callback)
            }
            else -> {
                WalletUi.showMessageDialog(
                    owner.requireActivity(),
                    message = owner.getString(R.string.biometrics_encrypt_fail),
                    onConfirm = EncryptFailConfirmAction(owner)
                )
                // On failure, biometricEnabled is also synced with the manager's current state, so
                // observers of that value see it.
                owner.viewModel.biometricEnabled.value = crypto.isEnabled()
            }
        }
    }
}
