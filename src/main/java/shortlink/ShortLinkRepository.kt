package shortlink

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The shop's short-link service. */
interface ShortLinkService {
    @POST("webapi/ShortLink/Create")
    suspend fun create(@Body request: ShortLinkRequest): Response<ReturnCode<String>>

    companion object {
        /** The short link the shop made for the request's link. */
        suspend fun shorten(request: ShortLinkRequest): String = ShortLinkRepository.createShortLink(request)
    }
}

object ShortLinkRepository {
    /** The short link the shop made for the request's link; throws when it makes none. */
    suspend fun createShortLink(request: ShortLinkRequest): String =
        ApiResponses.parse(ApiServiceProvider.create(ShortLinkService::class.java).create(request))
}
