/*
 * Click lambda that ignores the view and passes its stored text to the callback.
 */
package app.ui

import android.view.View

class TextClickHandler(
    private val callback: (String) -> Unit,
    private val text: String,
) : (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke(text)
    }
}
