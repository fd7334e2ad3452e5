package app.wallet.ui

import retrofit2.Response

/** A wallet API call's raw HTTP result. */
typealias ApiResult<T> = Response<T>

/** A wallet API call's raw HTTP result. */
typealias ApiResponse<T> = Response<T>
