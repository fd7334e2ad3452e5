/*
 * Describes a settings row of type 21 that carries only a mutable title. It has icon resource 0,
 * an empty summary, and a checked state that is never true.
 */
package settings.item

class TitleSettingItem : SettingItem {

    override val type: Int
        get() = 21

    override val summary: String
        get() = ""

    override fun setSummary(summary: String) {
        // do nothing
    }

    override fun getIconRes(): Int = 0

    override var title: String = ""

    override var isChecked: Boolean
        get() = false
        set(_) {
            // do nothing
        }
}
