package membercollection

import app.graphql.flow.queryFlow
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.FavoriteListQuery
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/** The member's collection (favourite sale pages). */
class MemberCollectionRepo {
    /** The ids of the sale pages the member collected; none for a guest. A failed request throws. */
    suspend fun fetchMemberIds(): List<String> =
        queryFlow(FavoriteListQuery(AppConfigHelper.getShopId())).first().data?.favorite.orEmpty()
            .mapNotNull { it?.salePageId?.toString() }

    /** The badges the member holds, against which a sale page's purchase badges are checked. */
    suspend fun getCollectionList(): List<String> = app.member.MemberCollectionRepo().getCollectionList()

    /** The collected sale page ids; a failed request is shown with [errorModule]'s display code. */
    suspend fun getCollectionIds(errorModule: app.error.ErrorCode.ErrorModule): List<String> = try {
        fetchMemberIds()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        throw com.torlanix.base.retrofit.DisplayCodeException(
            app.error.ErrorCode.build(app.error.ErrorCode.ErrorSource.ApiServer, "001", "99", errorModule)
        )
    }
}
