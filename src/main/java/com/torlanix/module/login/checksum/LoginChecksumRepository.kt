package com.torlanix.module.login.checksum

import api.coroutines.CoroutineApi
import com.torlanix.data.model.login.LoginReturnCode

/** Signs a member in with the code sent to their mobile number. */
class LoginChecksumRepository(val versionCode: Int, val versionName: String) {
    /** Like the other logins, the raw body: null on a missing body. */
    suspend fun doCellPhoneLogin(countryCode: String, countryProfileId: Int, cellPhone: String, verifyCode: String): LoginReturnCode? =
        CoroutineApi.apiService()
            .loginCellPhoneMember(countryCode, countryProfileId, cellPhone, verifyCode, versionCode, "AndroidApp", "Mobile", versionName)
            .body()
}
