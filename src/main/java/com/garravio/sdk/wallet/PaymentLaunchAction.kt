/*
 * Holds the launch arguments and, on invoke, turns the payment type into a ScreenMode and launches
 * a request through the LocaleController's launcher.
 */
package com.garravio.sdk.wallet

import walletui.ConfirmPaymentLaunchRequest
import app.wallet.ui.LocaleController
import app.wallet.ui.PaymentLaunchRequest

/** Launches the payment request matching the screen mode of the given type. */
internal class PaymentLaunchAction(
    private val launcherHolder: LocaleController,
    private val paymentType: String?,
    private val payload: String,
    private val remember: Boolean,
    private val biometric: Boolean,
) : () -> Unit {
    override fun invoke() {
        // If fromValue yields null, invoke returns without launching anything.
        val mode = ScreenMode.fromValue(paymentType) ?: return
        launcherHolder.launcher.launch(
            if (mode == ScreenMode.ConfirmToPay) {
                // Only ConfirmToPay also passes the raw paymentType string.
                ConfirmPaymentLaunchRequest(
                    payload,
                    mode,
                    remember,
                    biometric,
                    paymentType,
                )
            } else {
                // Every other mode uses the four-argument request.
                PaymentLaunchRequest(
                    payload,
                    mode,
                    remember,
                    biometric,
                )
            },
        )
    }
}
