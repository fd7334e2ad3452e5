/*
 * Creates each carousel card by registering a new AddOnsView, typed by the carousel position, with
 * the provider; the cast throws if add returns a different view type.
 */
package brabedor

import android.content.Context
import viewcollection.ViewModelProvider2

class AddOnsViewFactory(
    private val viewModelProvider: ViewModelProvider2,
    private val viewType: Int,
) : (Context) -> ProductCardItemView {
    override fun invoke(context: Context): ProductCardItemView =
        viewModelProvider.add(
            true,
            AddOnsView(context, viewType),
        ) as ProductCardItemView
}
