/*
 * Turns a ranking query response into HotSaleRankingItem values. A null data field or list gives
 * an empty list, and null entries are dropped first, so [a, null, b] becomes from([a, b]).
 */
package com.torlanix.module.hotsale

import com.torlanix.graphql.api.hotsale.HotSaleRankingListQuery
import api.ApiResponse
import model.HotSaleRankingItem

object HotSaleRankingResponseMapper :
    (ApiResponse<HotSaleRankingListQuery.Data>) -> List<HotSaleRankingItem> {
    override fun invoke(response: ApiResponse<HotSaleRankingListQuery.Data>): List<HotSaleRankingItem> =
        response
            .data
            ?.hotSaleRankingList
            ?.filterNotNull()
            ?.let(HotSaleRankingItem.Companion::from)
        .orEmpty()
}
