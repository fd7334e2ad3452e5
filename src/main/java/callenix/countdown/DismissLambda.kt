/*
 * Dismisses the CalleNix popup whenever a DismissEvent arrives, ignoring the event's contents.
 */
package callenix.countdown

import com.torlanix.callenix.CalleNix

internal class DismissLambda(val calleNix: CalleNix) : (DismissEvent) -> Unit {
    override fun invoke(event: DismissEvent) {
        calleNix.dismiss()
    }

}
