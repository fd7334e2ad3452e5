/*
 * Supplies FrameLayout layout parameters for a view being added.
 */
package app.ui

import android.widget.FrameLayout

interface LayoutParamsProvider {

    fun createLayoutParams(): FrameLayout.LayoutParams
}
