package filter

/** One option of the filter panel: its group (shipping or pay) and its value. */
data class FilterItem(val group: String, val value: String)

object FilterUtils {
    const val GROUP_SHIPPING = "shipping"
    const val GROUP_PAY = "pay"

    /** The shipping options offered, once each. */
    fun toShippingItems(types: List<String>): List<FilterItem> = types.distinct().map { FilterItem(GROUP_SHIPPING, it) }

    /** The pay options offered, once each. */
    fun toPayTypeItems(types: List<String>): List<FilterItem> = types.distinct().map { FilterItem(GROUP_PAY, it) }

    fun isSelected(selected: List<String>, item: FilterItem): Boolean = item.value in selected
}
