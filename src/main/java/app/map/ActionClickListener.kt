/*
 * Handles a view click by kind: kind 0 starts a navigation intent from a CustomMapFragment, and
 * any other kind runs the optional click action of a ShopIntroView.
 */
package app.map

import android.view.View
import app.widget.ShopIntroView
import com.torlanix.o2oshop.dotNet.CustomMapFragment

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val context = target as CustomMapFragment
				if (context.selectedLocation != null) {
					context.startActivity(CustomMapFragment.createNavigationIntent(context.selectedLocation!!))
				} else {
					// With no selected location, navigation goes to the first entry of
					// locationList.
					context.startActivity(CustomMapFragment.createNavigationIntent(context.locationList.get(0)))
				}
			}
			else -> {
				val component = target as ShopIntroView
				component.onClickAction?.invoke()
			}
		}
	}
}
