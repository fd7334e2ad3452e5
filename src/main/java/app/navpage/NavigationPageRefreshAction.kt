/*
 * Redraws every row of the fragment's adapter whenever a wrapped Boolean arrives, whatever its
 * value.
 */
package app.navpage

import com.torlanix.navigationpage.NavigationPageFragment
import event.ValueHolder

class NavigationPageRefreshAction(
    private val fragment: NavigationPageFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val refreshed = (value as ValueHolder<*>).unwrap() as Boolean?
        if (refreshed != null) {
            with(fragment.adapter) {
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }
}
