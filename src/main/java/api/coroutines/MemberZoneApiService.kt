/*
 * Declares three member zone GET calls, each answering with a ReturnCode envelope inside a
 * Retrofit Response.
 */
package api.coroutines

import com.torlanix.data.model.brivanor.StampPointInfo
import com.torlanix.data.model.brivanor.StoreCreditAccountResponse
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The member zone's calls: stamp card, store credit and member presents. */
interface MemberZoneApiService {
    /**
     * BrivaNorRepo.getMemberPointInfo and loadStampPointData both pass this answer to
     * ApiResponses.parse.
     */
    @GET("webapi/StampPoint/GetInfo")
    suspend fun getStampPointInfo(@Query("shopId") shopId: Int, @Query("memberId") memberId: Int): Response<ReturnCode<StampPointInfo>>

    /**
     * Identifies the member by a String customerId rather than by the Int memberId that the stamp
     * call uses.
     */
    @GET("webapi/StoreCredit/GetAccount")
    suspend fun getStoreCreditAccount(@Query("shopId") shopId: Int, @Query("customerId") customerId: String): Response<ReturnCode<StoreCreditAccountResponse>>

    /**
     * The type string picks which present validation is asked for.
     */
    @GET("webapi/Member/GetMemberPresentValidation")
    suspend fun getMemberPresentValidation(@Query("shopId") shopId: Int, @Query("type") type: String): Response<ReturnCode<MemberPresentValidation>>
}
