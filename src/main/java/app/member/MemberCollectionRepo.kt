package app.member

import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import com.torlanix.base.config.AppConfigHelper
import retrofit2.http.GET
import retrofit2.http.Query

/** The member's collection: the badges they hold, which some sale pages ask for. */
class MemberCollectionRepo {
    interface Service {
        @GET("webapi/MemberCollection/GetList")
        suspend fun getCollectionList(@Query("shopId") shopId: Int): ReturnCode<List<String>>
    }

    /** Empty when the server has none for the member. */
    suspend fun getCollectionList(): List<String> =
        ApiServiceProvider.create(Service::class.java).getCollectionList(AppConfigHelper.getShopId()).data.orEmpty()
}
