/*
 * Copies the setting text's length into target, only in ReadyToSet, Setting or Done. A null text
 * counts as 0, and any other state leaves target unchanged.
 */
package app.wallet.ui

import androidx.lifecycle.MediatorLiveData

class SetLengthUpdater(
    private val target: MediatorLiveData<Int>,
    private val holder: CheckingStateHolder,
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        val st = holder.state.value
        if (st == CheckingStateHolder.State.ReadyToSet
            || st == CheckingStateHolder.State.Setting
            || st == CheckingStateHolder.State.Done) {
            target.value = holder.settingText.value?.length ?: 0
        }
    }
}
