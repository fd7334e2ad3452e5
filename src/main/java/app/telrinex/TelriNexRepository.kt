/*
 * getProgress calls GetOrderProgress with the configured shop and member ids, unwraps the
 * ReturnCode body with ApiResponses.parse and maps each Step to a ProgressWrapper, keeping the
 * server's order.
 */
package app.telrinex

import android.content.Context
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.gson.TorlanixDate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The progress of the member's ongoing retail-store delivery order, newest step first. */
class TelriNexRepository(private val context: Context) {
    interface Service {
        @GET("webapi/TelriNex/GetOrderProgress")
        suspend fun getOrderProgress(@Query("shopId") shopId: Int, @Query("memberId") memberId: Int): Response<ReturnCode<List<Step>>>
    }

    data class Step(val mainMessage: String, val subMessage: String, val time: Long?, val status: String)

    suspend fun getProgress(): List<ProgressWrapper> {
        val steps = ApiResponses.parse(
            ApiServiceProvider.create(Service::class.java).getOrderProgress(AppConfigHelper.getShopId(), AppConfigHelper.getMemberId())
        )
        /**
         * Only the step at index 0 is flagged as latest, so the server's first entry counts as the
         * current status. A null time stays null rather than becoming a TorlanixDate.
         */
        return steps.mapIndexed { i, it -> ProgressWrapper(it.mainMessage, it.subMessage, it.time?.let(::TorlanixDate), it.status, i == 0) }
    }
}
