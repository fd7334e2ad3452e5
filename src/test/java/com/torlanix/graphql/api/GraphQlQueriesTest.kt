/*
 * Runs the app's GraphQL queries against TestShop's stub server and checks the parsed data for
 * sale pages, the sidebar, search filters, works, custom UI and remote config. It also checks how
 * a GraphQL error reaches the response flow's handlers, that the persisted-query client registers
 * a query the server lacks, and that parsed data survives a round trip through JSON. Most tests
 * call execute on the shared bff client directly; the search test goes through GraphQlQueries and
 * the flow helpers.
 */
package com.torlanix.graphql.api

import api.coroutines.GraphQLApiClient
import api.coroutines.GraphQlQueries
import api.coroutines.TestShop
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.toJson
import com.torlanix.graphql.api.customui.Android_getCustomUIQuery
import com.torlanix.graphql.api.ixrorix.Android_getIxroRixAndFilterQuery
import com.torlanix.graphql.api.ixrorix.Android_getIxroRixDetailQuery
import com.torlanix.graphql.api.remoteConfig.Android_getRemoteConfig_welcomePageQuery
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.salePage.Android_salePage_extraQuery
import com.torlanix.graphql.api.search.Android_searchFiltersQuery
import com.torlanix.graphql.api.sidebar.Android_getSidebarQuery
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.graphql.api.type.ScreenType
import com.torlanix.graphql.api.type.WorkFilterInput
import dordaren.response.toErrorFlow
import dordaren.response.toResponseFlow
import dordaren.response.unwrapData
import graphql.PythiaError
import h0.OptionalInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraphQlQueriesTest {
    /**
     * Kept so tests can read and clear the stub shop's persisted query set.
     */
    private val shop = TestShop.use()
    private val client = GraphQLApiClient.bffClient

    @Test
    fun salePageAndItsExtras() {
        val page = client.execute(Android_salePageQuery(1, "101", SalePageSourceType.ANDROIDAPP)).data!!.salePage!!
        // Sale page 101 has one major item with one SKU of 5 in stock, and its group lists 101 and
        // 102.
        assertEquals(5, page.majorList!!.single()!!.skuList!!.single()!!.stock)
        assertEquals(listOf(101, 102), page.salePageGroup!!.groupItemList!!.map { it!!.salePageId })
        val extra = client.execute(Android_salePage_extraQuery(1, "101")).data!!.salePageExtra!!
        assertEquals(listOf(1, 2), extra.mainInfo!!.cyteRo!!.map { it!!.storeId })
        assertEquals("Tea", extra.salePageRelated!!.majorShopCategory!!.name)
    }

    @Test
    fun sidebar() {
        val query = Android_getSidebarQuery(1, 0, "Shop", true, false, false, true, false, true, true)
        val sidebar = client.execute(query).data!!.sidebar!!
        assertEquals(listOf("Green tea"), sidebar.shopCategoryListV2!!.categoryList!![0]!!.multiLayerChildList!!.map { it!!.name })
        assertEquals(listOf(11, 12), sidebar.couponList!!.feeds!!.map { it!!.couponId })
        // This sidebar query leaves the activity list null.
        assertNull(sidebar.activityList)
    }

    @Test
    fun searchFiltersThroughTheAppsFlow() = runBlocking {
        // toErrorFlow(null) passes no error handler; first() takes the first data emitted.
        val data = GraphQlQueries.querySearch(Android_searchFiltersQuery(1, "")).toResponseFlow().toErrorFlow(null).first()
        val filters = (data as Android_searchFiltersQuery.Data).searchFilters!!
        assertEquals(4, filters.totalCount)
        // Counts 3 and 1 add up to the total of 4; the first category's only child has count 1.
        assertEquals(listOf(3, 1), filters.categoryList!!.map { it.count })
        assertEquals(1, filters.categoryList!![0].childCategoryList!!.single().count)
    }

    @Test
    fun works() {
        // Filtering works by tag "cup", with a page size of 10, leaves only work 2.
        val filter = OptionalInput.of(listOf<WorkFilterInput?>(WorkFilterInput("tag", listOf("cup"))))
        val list = client.execute(Android_getIxroRixAndFilterQuery(1, workPagingOpts = OptionalInput.of(PagingInput(Input.optional(10))), workFilters = filter))
        assertEquals(listOf("2"), list.data!!.ixroRix!!.data!!.single()!!.works!!.map { it!!.workId })
        val detail = client.execute(Android_getIxroRixDetailQuery(1, workId = "1", isLoadBoardModule = true)).data!!.workDetail!!
        assertEquals(listOf(101), detail.products!!.map { it!!.salePageId })
        assertEquals(listOf("2"), detail.boards!!.single()!!.works!!.map { it!!.workId })
    }

    @Test
    fun customUiAndRemoteConfig() {
        val ui = client.execute(Android_getCustomUIQuery(1, "1.0", ScreenType.PHONE, Input.optional("Member"))).data!!.customUI!!
        assertEquals(listOf("Card"), ui.pages!!.single()!!.layoutStructure)
        val config = client.execute(Android_getRemoteConfig_welcomePageQuery(1)).data!!.remoteConfig!!
        assertEquals(listOf("hot:tea"), config.searchConfig)
        assertEquals(600, config.sessionManagement!!.checkItemList!!.single().intervalSeconds)
    }

    @Test
    fun graphQlErrorsReachTheHandlers() = runBlocking {
        // Work W9 does not exist, so the response carries an error.
        val response = client.execute(Android_getIxroRixDetailQuery(1, workId = "W9", isLoadBoardModule = false))
        assertEquals("work W9 not found", response.errors!!.single().message)
        var seen: List<PythiaError>? = null
        val flow = kotlinx.coroutines.flow.flowOf(response as graphql.PythiaResponse<Any>).toResponseFlow()
        // runCatching lets the test go on whatever first() does after the handler runs; only what
        // the handler saw is checked.
        runCatching { flow.toErrorFlow { errors, _ -> seen = errors }.first() }
        assertEquals(response.errors, seen)
        // unwrapData on this error response throws NullPointerException instead of returning.
        assertTrue(runCatching { response.unwrapData { _, _ -> } }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun persistedQueriesSendTheDocumentOnlyWhenTheServerLacksIt() {
        // An empty set means the server knows no query, so the client has to send the full
        // document.
        shop.persistedQueries.clear()
        val query = Android_getRemoteConfig_welcomePageQuery(1)
        assertEquals(listOf("api"), GraphQLApiClient.bffPersistedQueryClient.execute(query).data!!.remoteConfig!!.appProxyLogger)
        // After the call the server holds exactly this query's operation id.
        assertEquals(setOf(query.operationId()), shop.persistedQueries)
    }

    @Test
    fun dataWrittenBackReadsTheSame() {
        val query = Android_salePageQuery(1, "103", SalePageSourceType.ANDROIDAPP)
        val data = client.execute(query).data!!
        // toJson("") writes with an empty indent; parsing that JSON back must give data equal to
        // the original.
        val json = data.toJson("")
        assertEquals(data, query.parse(Buffer().writeUtf8(json)).data)
    }
}
