package statusbar

import androidx.lifecycle.MutableLiveData
import walletui.StatusBarStyle

/** Asks for a status bar colour and icon shade through the activity's style. */
fun setStatusBarColor(color: Int, lightIcons: Boolean, target: MutableLiveData<StatusBarStyle>) =
    StatusBarStyler.updateStatusBarColor(color, lightIcons, target)
