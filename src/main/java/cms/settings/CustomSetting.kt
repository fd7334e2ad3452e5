/*
 * Holds an optional image scale type and aspect ratio, both null until assigned.
 */
package cms.settings

import android.widget.ImageView

class CustomSetting {
    var scaleType: ImageView.ScaleType? = null
    var ratio: Double? = null
}
