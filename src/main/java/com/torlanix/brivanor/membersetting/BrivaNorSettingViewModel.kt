/*
 * Holds the member settings page's state and saves the birthday. load runs in viewModelScope and
 * combines the member info call, the VIP info and the registration settings into one
 * BrivaNorSettingState. Any exception goes to ErrorHandler and leaves the state unchanged.
 * saveBirthday posts a form to the shop's UpdateBirthday endpoint through an RxJava Observable and
 * puts the outcome on birthdaySaved. Its subscriptions are cleared in onCleared.
 */
package com.torlanix.brivanor.membersetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiServiceProvider
import api.coroutines.CoroutineApi
import api.coroutines.MemberInfoCall
import app.brivanor.picker.BirthdayPickerHandler
import app.error.ErrorHandler
import com.google.gson.JsonParser
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.ProfileColumn
import com.torlanix.data.model.brivanor.RegistrationSettingEntity
import com.torlanix.data.model.brivanor.RequiredProfile
import com.torlanix.data.model.brivanor.VipMemberSetting
import g0.a_2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import membersetting.MemberType
import okhttp3.FormBody
import okhttp3.Request

/** What the settings page knows of the member: their kind of membership and their settings. */
class BrivaNorSettingState(val type: MemberType, val memberState: MemberState?)

/**
 * member is null when the member info call returned no data.
 */
class MemberState(val member: VipMemberSetting?)

/** The member settings page's data: loaded from the member's info, VIP info and the shop's registration profile. */
class BrivaNorSettingViewModel : ViewModel() {
    /**
     * Starts as a Normal member with no settings, so state() has a value before load finishes.
     */
    val stateData = MutableLiveData(BrivaNorSettingState(MemberType.Normal, null))
    /** The birthday saved (yyyy-MM-dd), or null when the shop refused it. */
    val birthdaySaved = MutableLiveData<String?>()
    private val disposables = CompositeDisposable()

    fun state(): BrivaNorSettingState = stateData.value!!

    fun load(versionCode: Int) {
        viewModelScope.launch {
            try {
                val info = MemberInfoCall(AppConfigHelper.getMemberId()).data
                // A failed or empty VIP answer leaves vip null. The name then falls back to the
                // member info's Name, and the birthday stays null.
                val vip = ApiServiceProvider.webApiService().getVipInfo(AppConfigHelper.getShopId(), false).body()?.datum?.vipMemberInfo
                // required is null when the registration settings are missing. The member then has
                // no RegistrationSettingEntity, which BrivaNorUtils.isValid reads as not valid.
                val required = CoroutineApi.apiService().getVIPMemberItemForRegistrationSetting(AppConfigHelper.getShopId(), versionCode).body()
                    ?.data?.registrationSettingMember?.map { ProfileColumn(it.columnName, it.isRequired) }
                val member = info?.let {
                    VipMemberSetting(vip?.fullName ?: it.Name, it.CellPhone, vip?.birthday, required?.let { columns -> RegistrationSettingEntity(RequiredProfile(columns)) })
                }
                // Only a memberType string equal to MemberType.Vip.name gives Vip. Any other
                // value, or missing VIP info, gives Normal.
                val type = if (vip?.memberType == MemberType.Vip.name) MemberType.Vip else MemberType.Normal
                stateData.value = BrivaNorSettingState(type, MemberState(member))
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
            }
        }
    }

    /** Sends the member's new [birthday] (yyyy-MM-dd) to the shop. */
    fun saveBirthday(birthday: String) {
        // The !! throws if the path cannot be resolved against the base URL.
        val url = ApiServiceProvider.baseUrl().resolve("webapi/VipMember/UpdateBirthday")!!
        val body = FormBody.Builder().add("shopId", AppConfigHelper.getShopId().toString()).add("birthday", birthday).build()
        val request = a_2(Request.Builder().url(url).post(body).build())
        disposables.add(
            Observable.create(BirthdayPickerHandler(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    val saved = JsonParser.parseString(answer.toString()).asJsonObject["ReturnCode"].asString == "API0001"
                    birthdaySaved.value = if (saved) birthday else null
                }, { ErrorHandler.handleError(it); birthdaySaved.value = null }),
        )
    }

    override fun onCleared() = disposables.clear()
}
