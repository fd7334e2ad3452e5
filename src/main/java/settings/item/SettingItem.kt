package settings.item

/**
 * One row of a settings list; type is its view type.
 */
interface SettingItem {
    val type: Int
    val title: String
    val summary: String
    fun setSummary(summary: String)
    fun getIconRes(): Int
    var isChecked: Boolean
}
