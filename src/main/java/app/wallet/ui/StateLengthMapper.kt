/*
 * Sets target to the length of the text the new state uses. That is the checking text in
 * ReadyToCheck and Checking, and the setting text in ReadyToSet, Setting and Done.
 */
package app.wallet.ui

import androidx.lifecycle.MediatorLiveData

class StateLengthMapper(
    private val target: MediatorLiveData<Int>,
    private val holder: CheckingStateHolder,
) : (CheckingStateHolder.State?) -> Unit {
    override fun invoke(state: CheckingStateHolder.State?) {
        when (state) {
            CheckingStateHolder.State.ReadyToCheck,
            CheckingStateHolder.State.Checking -> target.value = holder.checkingText.value?.length ?: 0

            CheckingStateHolder.State.ReadyToSet,
            CheckingStateHolder.State.Setting,
            CheckingStateHolder.State.Done -> target.value = holder.settingText.value?.length ?: 0

            else -> {}
        }
    }
}
