/*
 * Makes the view VISIBLE for true and GONE for false; a null value throws.
 */
package dalrilin

import android.view.View

internal class VisibilityToggleHandler(
    private val view: View
) : (@ParameterName(name = "isVisible") Boolean?) -> Unit {

    override fun invoke(isVisible: Boolean?) {
        view.visibility = if (isVisible!!) View.VISIBLE else View.GONE
    }
}
