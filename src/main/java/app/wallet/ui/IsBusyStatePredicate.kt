/*
 * Predicate that reports passcode setting as busy while checking or setting; every other state
 * gives false.
 */
package app.wallet.ui

private object IsBusyStatePredicate: (PasscodeSettingViewModel.SettingState) -> Boolean {
    override fun invoke(p1: PasscodeSettingViewModel.SettingState): Boolean {
        return p1 == PasscodeSettingViewModel.SettingState.Checking
                || p1 == PasscodeSettingViewModel.SettingState.Setting
    }
}
