package api.coroutines

import com.torlanix.retrofit.apiservice.FtsApiService

/**
 * Holder for the FTS API service.
 */
object FtsApiServiceHolder {
    /**
     * lateinit: must be assigned before any FTS call, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ftsApiService: FtsApiService
}
