package app.wallet.ui

import androidx.lifecycle.LiveData

/**
 * A passcode change in steps: the current passcode is checked first, then the new one is set.
 * checkingText and settingText hold what was typed for each step.
 */
interface CheckingStateHolder {
    val state: LiveData<State>
    val checkingText: LiveData<String>
    val settingText: LiveData<String>

    enum class State {
        ReadyToCheck,
        Checking,
        ReadyToSet,
        Setting,
        Done,
    }
}
