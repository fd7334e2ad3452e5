package app.brivanor

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.MemberZoneApiService
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.StampPointInfo

/** The member's stamp card from the shop. */
internal suspend fun loadStampPointData(memberId: Int): StampPointInfo = ApiResponses.parse(
    ApiServiceProvider.create(MemberZoneApiService::class.java).getStampPointInfo(AppConfigHelper.getShopId(), memberId)
)
