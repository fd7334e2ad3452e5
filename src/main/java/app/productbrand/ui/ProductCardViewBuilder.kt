/*
 * Builds a product card view through the view factory provider, passing the current view mode and
 * a factory that creates the matching card view.
 */
package app.productbrand.ui

import android.content.Context
import androidx.compose.runtime.State
import viewcache.ViewModelProvider2

class ProductCardViewBuilder(
    private val viewMode: State<CategoryViewMode>,
    private val viewFactory: ViewModelProvider2,
) : (Context) -> Any {
    override fun invoke(context: Context): Any =
        viewFactory.build(viewMode.value, ProductCardViewFactory(context, viewMode))
}
