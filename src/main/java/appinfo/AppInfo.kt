package appinfo

/**
 * A payment app the quick checkout can hand the order to: its package, the URL scheme that opens
 * it, and the statistics type (StatisticsTypeDef) it is known by.
 */
data class AppInfo(
    val id: Int,
    val name: String,
    val packageName: String,
    val scheme: String,
    val statisticsType: String,
) {
    fun displayName(): String = name
}
