package paging

import com.google.gson.annotations.SerializedName

/**
 * Where a page sits in its list: the index it starts at (-1 for an empty page), the index of the
 * next page (-1 when this is the last) and the list's total.
 */
data class PageInfo(
    @SerializedName("CurrentIndex") val currentIndex: Int = 0,
    @SerializedName("NextIndex") val nextIndex: Int = 0,
    @SerializedName("TotalCount") val totalCount: Int = 0,
)
