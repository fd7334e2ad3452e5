/*
 * Describes a settings row with an icon, a title and a fixed type of 22. Its summary is always
 * empty, its checked state is always false, and writes to either are ignored.
 */
package settings.item

import androidx.annotation.DrawableRes

class ActionSettingItem(
        @DrawableRes
        private val iconRes: Int,
        override val title: String
) : SettingItem {

    override val type: Int
        get() = 22

    override val summary: String
        get() = ""

    override fun setSummary(summary: String) {
        // do nothing
    }

    override fun getIconRes(): Int = iconRes

    override var isChecked: Boolean
        get() = false
        set(_) {
            // do nothing
        }
}
