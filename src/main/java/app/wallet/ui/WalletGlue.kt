package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

/** A transaction's custom animations; -1 leaves one to the default. */
typealias AnimationSpec = FragmentDestination.Animation

/** What the wallet sends back when it ends: its result code, redirect and message. */
typealias WalletEvent = WalletResult

/** How the wallet ended, read from a [WalletEvent] with [ErrorKind.fromEvent]. */
typealias WalletState = ErrorKind

/** Something that knows what to do on the activity a wallet action runs in. */
interface ActivityActionHolder {
    fun activityAction(activity: FragmentActivity)
}

/** Something told which entry of its list was picked. */
internal interface SelectionOwner {
    fun onSelected(index: Int)
}
