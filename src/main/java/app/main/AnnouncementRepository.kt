package app.main

import announcement.AnnouncementInfo
import api.coroutines.ApiResponse
import api.coroutines.ApiServiceProvider
import api.coroutines.ApiException
import api.coroutines.fromResponse
import common.RxComposer
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

/** The shop's announcement, from the web API. */
class AnnouncementRepository {
    companion object {
        /** One announcement, or an error for a failed answer; fetched on IO, delivered on the main thread. */
        @JvmStatic
        fun fetchAnnouncement(shopId: Int): Flowable<AnnouncementInfo> = RxComposer.compose(
            Flowable.fromCallable {
                val response = runBlocking { ApiServiceProvider.webApiService().getAnnouncement(shopId) }
                when (val result = fromResponse(response)) {
                    is ApiResponse.Success -> result.data
                    is ApiResponse.Failure -> throw ApiException(result.returnCode, result.message)
                    is ApiResponse.HttpError -> throw HttpException(response)
                }
            },
            "fetchAnnouncement",
        )
    }
}
