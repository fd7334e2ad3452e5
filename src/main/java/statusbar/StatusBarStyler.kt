package statusbar

import androidx.lifecycle.MutableLiveData
import walletui.StatusBarStyle

/** Asks the wallet activity (through its status bar style) for a status bar colour and icon shade. */
object StatusBarStyler {
    fun updateStatusBarColor(color: Int, lightIcons: Boolean, target: MutableLiveData<StatusBarStyle>) {
        target.value = StatusBarStyle(color, lightIcons)
    }

    fun style(color: Int, lightIcons: Boolean, target: MutableLiveData<StatusBarStyle>) = updateStatusBarColor(color, lightIcons, target)
}
