/*
 * Turns each answer of the category-list query into a SalePageListResponse holding the title,
 * sibling categories and parent id.
 */
package telremex.coroutines

import category.Category
import category.SalePageListResponse
import com.torlanix.graphql.api.telreMex.Android_getSalePageCategoryListWithCMSQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A category query's answers as the page's first response; its products load from the start
 * ("0") when it has any.
 */
class TelreMexDataFlow(private val upstream: Flow<Any>) : Flow<SalePageListResponse> {
    override suspend fun collect(collector: FlowCollector<SalePageListResponse>) {
        // A Data without salePageCategoryList throws IllegalStateException, which ends the flow
        // for the collector.
        upstream.collect { data ->
            val list = (data as Android_getSalePageCategoryListWithCMSQuery.Data).salePageCategoryList
                ?: throw IllegalStateException("no category list")
            // isRefresh is always true here; hasMore is "0", the first cursor, only when the
            // answer holds products, and null when its product list is empty.
            collector.emit(
                SalePageListResponse(
                    isRefresh = true,
                    title = list.title,
                    categories = list.categoryList.map { Category(it.id, it.name) },
                    hasCategories = list.hasCategories,
                    parentCategoryId = list.parentCategoryId,
                    hasMore = if (list.salePageList.isEmpty()) null else "0",
                )
            )
        }
    }
}
