/*
 * Copies the checking text's length into target, but only while the holder is in ReadyToCheck or
 * Checking. A null text counts as 0.
 */
package app.wallet.ui

import androidx.lifecycle.MediatorLiveData

class CheckingLengthUpdater(
    private val target: MediatorLiveData<Int>,
    private val holder: CheckingStateHolder,
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        val st = holder.state.value
        if (st == CheckingStateHolder.State.ReadyToCheck
            || st == CheckingStateHolder.State.Checking) {
            target.value = holder.checkingText.value?.length ?: 0
        }
    }
}
