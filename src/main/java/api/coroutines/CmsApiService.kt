package api.coroutines

import app.cms.CmsPageResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The CMS pages: the shop's home (pageType MainPage) or a custom page by its code. */
interface CmsApiService {
    @GET("webapi/Cms/GetPageModules")
    suspend fun getPageModules(
        @Query("shopId") shopId: Int,
        @Query("pageType") pageType: String,
        @Query("pageCode") pageCode: String?,
    ): Response<ReturnCode<CmsPageResponse>>
}
