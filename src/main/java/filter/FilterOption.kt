package filter

import app.search.DateValidity

/**
 * The filters chosen for a search: brands and tags (comma-separated ids), the shipping and pay
 * options offered (displayConfig) and those chosen (hashTagIds, isFocusSearch), automatic redirect,
 * the tenant (0 for none) and the chosen item tags.
 */
data class FilterOption(
    val brandIdsString: String,
    val tagIdsString: String,
    val displayConfig: DateValidity,
    val isFocusSearch: List<String>,
    val hashTagIds: List<String>,
    val enableAutoRedirect: Boolean,
    val tenantIds: Int,
    val isSalePageGroupEnable: List<String>,
)
