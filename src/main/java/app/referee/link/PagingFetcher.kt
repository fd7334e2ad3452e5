/*
 * Gathers every page of a paged source: one sequential call learns the total count, then the
 * remaining offsets are loaded concurrently on an IO supervisor scope and joined in offset order.
 * loadData receives a PagingInfo and must set its totalCount on the first call.
 */
package app.referee.link

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the first page, then fetches the remaining pages concurrently and joins them in order.
 */
internal class PagingFetcher(private val pageSize: Int) {
    private val pagerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun <T> fetchAll(loadData: suspend FetchScope.(PagingInfo) -> List<T>): List<T> {
        val paging = PagingInfo(
            totalCount = 0,
            currentOffset = 0,
            limit = pageSize
        )

        // The first load is expected to fill in totalCount
        val mainPage = FetchScope.loadData(paging)

        // If the first call leaves totalCount at 0, or no larger than pageSize, the first page
        // alone is returned.
        if (pageSize >= paging.totalCount) {
            return mainPage
        }

        val result = mainPage.toMutableList()

        val asyncTasks = mutableListOf<Deferred<List<T>>>()
        var offset = pageSize

        // Example: pageSize 20 and totalCount 55 start tasks for offsets 20 and 40, each with
        // limit 20.
        while (offset < paging.totalCount) {
            val p = PagingInfo(
                totalCount = paging.totalCount,
                currentOffset = offset,
                limit = paging.limit
            )

            val task = pagerScope.async {
                val page = FetchScope.loadData(p)
                page
            }

            asyncTasks.add(task)

            offset += pageSize
        }

        // awaitAll returns results in task order, which keeps pages in offset order, and it throws
        // if any page load fails.
        val asyncPages = asyncTasks.awaitAll()

        for (page in asyncPages) {
            result.addAll(page)
        }

        return result
    }

    internal data class PagingInfo(
        var totalCount: Int,
        val currentOffset: Int,
        val limit: Int
    )

    object FetchScope
}
