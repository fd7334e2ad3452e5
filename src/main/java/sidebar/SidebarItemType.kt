/*
 * Row kinds for the sidebar: category image, category text and custom brand recommendation.
 */
package sidebar

internal enum class SidebarItemType {
    CategoryImage,
    CategoryText,
    CustomBrandRecommend,
    ;

    companion object
}
