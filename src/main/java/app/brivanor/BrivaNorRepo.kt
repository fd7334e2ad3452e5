package app.brivanor

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.MemberZoneApiService
import api.coroutines.ReturnCode
import app.errorcode.DisplayCodeHelper
import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.data.model.brivanor.LoyaltyPointSetting
import com.torlanix.data.model.brivanor.LoyaltyPointSettingData
import com.torlanix.data.model.brivanor.CrmMemberTierData
import com.torlanix.data.model.brivanor.MemberPersonalInfoWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/** What the member zone keeps from its last load: personal info, CRM tier and the loyalty point setting. */
class BrivaNorMemberData {
    var memberPersonalInfoWrapper = MemberPersonalInfoWrapper(null)
    var crmMemberTierData: CrmMemberTierData? = null
    var loyaltyPointSetting = LoyaltyPointSetting(LoyaltyPointSettingData(false))
}

/** The member zone's data: each call is a flow that asks the shop once when collected. */
class BrivaNorRepo {
    val memberData = BrivaNorMemberData()

    /** The member's collection (favourite sale pages). */
    val collectionDataSource = membercollection.MemberCollectionRepo()

    private val service get() = ApiServiceProvider.create(BrivaNorApiService::class.java)
    private val loyaltyService get() = ApiServiceProvider.create(TorlaNixApiClientV2.Service::class.java)
    private val memberId get() = AppConfigHelper.getMemberId()

    /** A flow that makes the call once when collected; a failure may be caught as a null. */
    private fun <T> load(call: suspend () -> T): Flow<T?> = flow { emit(call()) }

    /** The member zone's greeting; keeps which personal info the member shows. */
    fun getBrivaNorMemberInfo(appId: Int) = load {
        val data = ApiResponses.parse(service.getMemberZoneInfo(appId))
        memberData.memberPersonalInfoWrapper = MemberPersonalInfoWrapper(data.personalInfo)
        data
    }

    fun getBrivaNorData(appId: Int) = getBrivaNorMemberInfo(appId)

    fun getMemberInfo(appId: Int) = load { api.coroutines.MemberInfoCall(memberId).data }

    fun getShowUpgradeMessage(appId: Int, isLocationMember: Boolean) = load {
        ApiResponses.parse(service.getUpgradeMessage(appId, isLocationMember))
    }

    /** The member's card (the store's card for a location member). */
    fun getMemberCard(appId: Int) = vipCard(appId, false)

    fun getBranchInfo(appId: Int) = vipCard(appId, true)

    private fun vipCard(appId: Int, isLocationMember: Boolean) = load {
        ApiServiceProvider.webApiService().getVipInfo(appId, isLocationMember).body()?.datum?.vipShopMemberCard
    }

    fun getTier(appId: Int) = load { ApiResponses.parse(service.getTier(appId)) }

    fun getTierFlow() = getTier(AppConfigHelper.appId())

    fun getTierInfo(appId: Int) = load { ApiResponses.parse(service.getTierList(appId)) }

    /** The CRM tier; its member card id picks the orders that the tier info shows. */
    fun getCrmMemberTier(appId: Int) = load {
        service.getCrmMemberTier(appId).also { memberData.crmMemberTierData = it }
    }

    fun getCrmInfo(appId: Int) = load { api.coroutines.RewardPointListCall(memberId) }

    /** The member's point balance answer (TotalBalancePointReturnCode). */
    fun getLoyaltyInfo(appId: Int): Flow<Any?> = flow(LoyaltyPointsFlowLambda(memberId))

    fun getLoyaltyPoint(appId: Int) = getLoyaltyInfo(appId)

    fun getAllInfo(appId: Int, version: String) = load { ApiResponses.parse(service.getEntries(appId, version)) }

    fun getStoreInfo(appId: Int, version: String) = load { ApiResponses.parse(service.getStoreList(appId, version)) }

    fun getVersionInfo(appId: Int, version: String) = load { ApiResponses.parse(service.getVersionInfo(appId, version)) }

    fun getNoticeInfo(appId: Int) = load { ApiResponses.parse(ApiServiceProvider.webApiService().getAnnouncement(appId)) }

    fun getMemberPointInfo(appId: Int) = load {
        ApiResponses.parse(ApiServiceProvider.create(MemberZoneApiService::class.java).getStampPointInfo(appId, memberId))
    }

    /** Whether the member zone shows loyalty points; kept for the tier info. */
    fun getMemberSetting(appId: Int) = load {
        service.getLoyaltyPointSetting(appId).also { memberData.loyaltyPointSetting = it }
    }

    fun getNews(appId: Int, languageCode: String) = load { ApiResponses.parse(service.getNews(appId, languageCode)) }

    fun getPersonalInfo(items: List<String>) = load { ApiResponses.parse(service.getPersonalInfo(items.joinToString(","))) }

    /** The member's card kinds; a failure (not a cancelled load) is shown with the member zone's display code. */
    fun getCardInfo(module: DisplayCodeHelper.ErrorModule) = load {
        try {
            loyaltyService.getMemberCardMetas(memberId).data.orEmpty()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            throw DisplayCodeException(DisplayCodeHelper.getDisplayCode(DisplayCodeHelper.ErrorSource.ApiServer, "002", "99", module))
        }
    }

    fun getListByMemberCard(sort: String, filter: String, source: String, memberCardId: Int) = load {
        ApiResponses.parse(service.getTradesOrderList(sort, filter, source, memberCardId))
    }

    fun getLineRegisterBindingEnable(appId: Int): Flow<ReturnCode<Boolean>> = flow { emit(service.getLineRegisterBindingEnable(appId)) }

    fun getPhotoUploadInfo(appId: Int) = load { ApiResponses.parse(service.getMemberPhotoUploadInfo(appId)) }

    /** Puts the photo to [fileKey] (a signed storage URL) with the headers it was given. */
    suspend fun uploadPhotoToS3(fileKey: String, headers: Map<String?, String?>, photoBytes: ByteArray): Response<ResponseBody>? {
        val sent = headers.entries.filter { it.key != null && it.value != null }.associate { it.key!! to it.value!! }
        val type = (sent.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value ?: "image/jpeg").toMediaType()
        return service.uploadPhotoToS3(fileKey, sent, photoBytes.toRequestBody(type))
    }
}
