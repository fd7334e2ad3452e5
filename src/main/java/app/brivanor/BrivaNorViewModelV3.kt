/*
 * Gathers member-zone data by building many repository flows and merging them into one list whose
 * positions follow the argument order passed to combine. Each source is wrapped so that a failure
 * becomes a single null instead of ending the merged flow. Some sources are swapped for a flow
 * that emits only null, based on a shared-preferences flag, app config or member data already
 * cached in the repository. The two load methods only build cold flows, so no request runs until a
 * caller collects the result. triggerLineBindingFlow collects a binding-enable flow in
 * viewModelScope and writes its outcome to bindingLoading.
 */
package app.brivanor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.MemberFeature
import app.error.ErrorHandler
import app.errorcode.DisplayCodeHelper
import app.line.LineReturnCode
import app.livedata.EventLiveData
import app.locale.LocaleConfig
import app.main.AppContextHolder
import app.member.MemberHelper
import app.state.BindingState
import app.state.CouponState
import app.state.EventState
import app.state.LoadingState
import app.state.MemberCardState
import app.state.MemberCardStateData
import app.state.MemberInfoState
import app.state.MemberPointsState
import app.state.MemberTierState
import app.state.MessageState
import app.state.RegistrationState
import app.version.AppVersionState
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.data.model.brivanor.BindingLineMemberResult
import com.torlanix.brivanor.v2.BrivaNorData
import com.torlanix.utils.VersionUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class BrivaNorViewModelV3(
    private val memberHelper: MemberHelper,
    private val localeConfig: LocaleConfig
) : ViewModel() {
    /**
     * Each view model owns its own repository, and loadTierInfoFlow reads repo.memberData while it
     * builds flows, so its choices depend on what this instance has already cached.
     */
    private val repo = BrivaNorRepo()

    private val tierFlowCache = lazy { EventLiveData<Any>() }
    private val loyaltyFlowCache = lazy { EventLiveData<Any>() }
    /**
     * Created on the first call to getLoadingEvent; every later call returns that same instance.
     */
    private val eventsLazy = lazy { EventLiveData<LoadingState>() }

    // ========================================
    // State Management (LiveData)
    // ========================================
    val brivaNorState = MutableLiveData<BrivaNorData>()
    val memberInfoState = MutableLiveData<MemberInfoState>()
    val memberTierState = MutableLiveData<MemberTierState>()
    val memberPointsState = MutableLiveData<MemberPointsState>()
    val appVersionState = MutableLiveData<AppVersionState>()
    val bindingState = MutableLiveData<MemberCardState>()
    val registrationState = MutableLiveData<RegistrationState>()
    val couponState = MutableLiveData<CouponState>()

    val memberCardState = MutableLiveData<MemberCardStateData>()
    val eventSource = EventLiveData<EventState>()
    val messageSource = EventLiveData<MessageState>()

    val memberCardState2 = MutableLiveData<BindingState>()
    val bindingLoading = MutableLiveData<Boolean>()
    val bindingEnabled = MutableLiveData<Boolean>()
    val bindingMessage = MutableLiveData<String>()
    val bindingResult = MutableLiveData<BindingLineMemberResult>()

    private var currentFilter: String = ""

    // ========================================
    // Loading functions
    // ========================================

    /**
     * Combines all member zone data sources into a single flow.
     * CRM-only sources emit null when CRM is disabled for the shop.
     */
    suspend fun loadBrivaNorFlow(): Flow<List<Any?>> {
        // catch emits null when the upstream throws, so this slot still supplies a value. Without
        // it, one failed request would cancel the whole combined flow.
        val mainFlow = repo.getBrivaNorMemberInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        val pointFlow = repo.getMemberInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        val upgradeFlow = repo.getShowUpgradeMessage(
            AppConfigHelper.appId(),
            AppConfigHelper.isMemberFeatureEnabled(MemberFeature.LocationMember)
        )
            .catch { emit(null) }

        val cardFlow = repo.getMemberCard(AppConfigHelper.appId())
            .catch { emit(null) }

        val tierFlow = repo.getTier(AppConfigHelper.appId())
            .catch { emit(null) }

        // The CRM flag is read from shared preferences once, while the flow is built. If the flag
        // is false or missing, index 5 of the combined list is null.
        val seqFlow = if (AppContextHolder.context.getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0).getBoolean("com.torlanix.shopapp.iscrmenabled", false)) repo.getCrmMemberTier(AppConfigHelper.appId())
            .catch { emit(null) }
        else flow { emit(null) }

        val orgFlow = repo.getTierInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        val loyaltyFlow = repo.getLoyaltyInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        val branchFlow = repo.getBranchInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        val allFlow = repo.getAllInfo(AppConfigHelper.appId(), VersionUtils.getAppVersionName())
            .catch { emit(null) }

        val storeFlow = repo.getStoreInfo(AppConfigHelper.appId(), VersionUtils.getAppVersionName())
            .catch { emit(null) }

        val versionFlow = repo.getVersionInfo(AppConfigHelper.appId(), VersionUtils.getAppVersionName())
            .catch { emit(null) }

        val noticeFlow = repo.getNoticeInfo(AppConfigHelper.appId())
            .catch { emit(null) }

        // Uses the same CRM flag as seqFlow. When CRM is off, index 13 of the combined list is
        // null.
        val cityFlow = if (AppContextHolder.context.getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0).getBoolean("com.torlanix.shopapp.iscrmenabled", false)) repo.getCrmInfo(AppConfigHelper.appId())
            .catch { emit(null) }
        else flow { emit(null) }

        val settingsFlow = repo.getMemberPointInfo(
            AppConfigHelper.appId()
        )
            .catch { emit(null) }

        val memberFlow = repo.getMemberSetting(AppConfigHelper.appId())
            .catch { emit(null) }

        val newsFlow = repo.getNews(AppConfigHelper.appId(), localeConfig.getLanguageCode())
            .catch { emit(null) }

        // combine emits only after every one of the 17 sources has emitted at least once, then
        // emits again whenever any source changes, reusing the latest values of the others.
        // Indices follow this argument order: 0 is mainFlow and 16 is newsFlow.
        return combine(
            mainFlow,
            pointFlow,
            upgradeFlow,
            cardFlow,
            tierFlow,
            seqFlow,
            orgFlow,
            loyaltyFlow,
            branchFlow,
            allFlow,
            storeFlow,
            versionFlow,
            noticeFlow,
            cityFlow,
            settingsFlow,
            memberFlow,
            newsFlow
        ) { results ->
            results.toList()
        }
    }

    /**
     * Combines tier, personal info, member card and loyalty point sources into a single flow.
     */
    suspend fun loadTierInfoFlow(): Flow<List<Any?>> {
            val tierInfoFlow = repo.getBrivaNorData(AppConfigHelper.appId())
                .catch { emit(null) }

            // When the feature is disabled, index 1 of the combined list is null.
            val tierFlow = if (!AppConfigHelper.isBrivaNorEnabled()) {
                flow { emit(null) }
            } else {
                repo.getTierFlow()
                    .catch { emit(null) }
            }

            // The personal info is taken from the repository's cached member data at build time.
            // If it is absent or has no detail, index 2 is null.
            val personalInfoWrapper = repo.memberData.memberPersonalInfoWrapper
            val personalInfo = personalInfoWrapper.personalInfo
            val personalInfoFlow = if (AppConfigHelper.isBrivaNorEnabled() && personalInfo?.detail != null) {
                repo.getPersonalInfo(listOf(personalInfo.detail))
                    .catch { emit(null) }
            } else {
                flow { emit(null) }
            }

            val cardFlow = repo.getCardInfo(DisplayCodeHelper.ErrorModule.BrivaNor)
                .catch { emit(null) }

            // The member card id comes from cached CRM tier data and is 0 when that data or its
            // Data is null. For example, if crmMemberTierData is null, the call is made with 0.
            val lineFlow = repo.getListByMemberCard(
                "Newest",
                "All",
                "AndroidApp",
                repo.memberData.crmMemberTierData?.Data?.MemberCardId ?: 0
            )
                .catch { emit(null) }

            // The loyalty setting is read once here. If IsShowLoyaltyPointInfo is false, index 4
            // is null and no loyalty request is made.
            val loyaltyFlow = if (repo.memberData.loyaltyPointSetting.Data.IsShowLoyaltyPointInfo) {
                repo.getLoyaltyPoint(AppConfigHelper.appId())
                    .catch { emit(null) }
            } else {
                flow { emit(null) }
            }

            return combine(
                tierInfoFlow,
                tierFlow,
                personalInfoFlow,
                lineFlow,
                loyaltyFlow,
                cardFlow
            ) { results ->
                results.toList()
            }
    }

    /**
     * Create DisplayCodeException for the member zone module with error code "99"
     */
    fun createDisplayCodeException(
        host: DisplayCodeHelper.ErrorSource,
        apiCode: String,
    ): DisplayCodeException {
        // The module code is always "99" and the module is always BrivaNor. Only the host and
        // apiCode vary.
        return DisplayCodeException(
            DisplayCodeHelper.getDisplayCode(host, apiCode, "99", DisplayCodeHelper.ErrorModule.BrivaNor)
        )
    }

    /**
     * Lets observers share one loading-event stream across the view model's lifetime.
     */
    fun getLoadingEvent(): EventLiveData<LoadingState> {
        return eventsLazy.value
    }

    fun triggerLineBindingFlow() {
        viewModelScope.launch {
            try {
                // collect suspends until the repository flow completes, and every emission updates
                // bindingLoading on the main dispatcher used by viewModelScope.
                repo.getLineRegisterBindingEnable(AppConfigHelper.appId()).collect { result ->

                    when {
                        // For API0001, the loading value is whatever boolean the result carries,
                        // so the caller decides whether loading continues.
                        result.returnCode == LineReturnCode.API0001.toString() -> {
                            bindingLoading.value = result.data
                        }

                        result.returnCode == LineReturnCode.API0002.toString() -> {
                            // API0002 and every other return code stop the loading indicator.
                            bindingLoading.value = false
                        }

                        else -> {
                            bindingLoading.value = false
                        }
                    }
                }
            } catch (exception: Throwable) {
                // Any error thrown while building or collecting the flow is passed to
                // ErrorHandler. Loading is then reset to false so the UI does not stay in a
                // loading state.
                ErrorHandler.handleError(exception)
                bindingLoading.value =  false
            }
        }
    }
}
