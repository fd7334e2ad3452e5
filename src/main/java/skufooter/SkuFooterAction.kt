package skufooter

/** What the SKU footer's button does for the selected SKU. */
enum class SkuFooterAction {
    Unknown,
}
