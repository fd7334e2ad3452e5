/*
 * Holds a list of categories together with a separate total size.
 */
package app.search

import category.Category

data class CategoryData(
    val categories: List<Category>,
    val totalSize: Int,
)
