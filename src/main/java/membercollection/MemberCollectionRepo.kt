package membercollection

import app.graphql.flow.queryFlow
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.FavoriteListQuery
import kotlinx.coroutines.flow.first

/** The member's collection (favourite sale pages). */
class MemberCollectionRepo {
    /** The ids of the sale pages the member collected; none for a guest. A failed request throws. */
    suspend fun fetchMemberIds(): List<String> =
        queryFlow(FavoriteListQuery(AppConfigHelper.getShopId())).first().data?.favorite.orEmpty()
            .mapNotNull { it?.salePageId?.toString() }
}
