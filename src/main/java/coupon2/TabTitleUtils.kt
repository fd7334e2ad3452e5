package coupon2

/**
 * Example: joinTabTitles("Hot", "Top") returns "Hot_Top"; an empty subtitle leaves a trailing
 * underscore.
 */
object TabTitleUtils {
    /**
     * @param tabTitle 主分頁 title
     * @param subTabTitle 子分頁 title
     * @return title join "_"
     */
    fun joinTabTitles(tabTitle: String, subTabTitle: String) = "${tabTitle}_$subTabTitle"
}
