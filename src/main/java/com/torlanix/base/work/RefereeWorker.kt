package com.torlanix.base.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import retrofit2.HttpException
import java.io.IOException

/**
 * Reports a referrer binding link (shop, store, employee, the app's GUID and when it was opened)
 * to the shop. A network or server error retries later; a refused report is not sent again.
 */
class RefereeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val data = inputData
        return try {
            ApiResponses.parse(
                ApiServiceProvider.webApiService().insertRefereeClick(
                    data.getInt("ShopId", -1),
                    data.getInt("LocationId", -1),
                    data.getInt("EmployeeId", -1),
                    data.getString("GUID_Key").orEmpty(),
                    data.getLong("RefereeClickTime", 0L),
                )
            )
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        } catch (e: HttpException) {
            Result.retry()
        } catch (e: api.coroutines.ApiException) {
            Result.failure()
        }
    }
}
