package core

import api.coroutines.ApiServiceProvider
import main.ApiClient

/** The shop's coupon calls, made as the signed-in member (the API clients send the member's token). */
class CurrentUserInfoGateway private constructor(api: ApiClient) : ApiClient by api {
    companion object {
        @JvmStatic
        fun getInstance(): CurrentUserInfoGateway = CurrentUserInfoGateway(ApiServiceProvider.couponApi())
    }
}
