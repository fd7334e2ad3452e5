/*
 * Immutable flags and click handlers for the forget and biometrics entries; by default both
 * entries are hidden.
 */
package app.wallet.ui

data class PasscodeEntryState(
    val hasForgetEntry: Boolean = false,
    val onForgetClick: () -> Unit = NoOpAction2,

    val hasBiometricsEntry: Boolean = false,
    val onBiometricsClick: () -> Unit = NoOpAction4,

    )
