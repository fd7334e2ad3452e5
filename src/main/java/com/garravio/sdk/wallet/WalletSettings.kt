/*
 * Moshi-mapped wallet configuration holding passcode and verification-code settings, stored-value
 * settings, a third-party verification flag defaulting to false, and an optional payment-method
 * setting defaulting to null. equals and hashCode cover all five fields, so instances compare by
 * value. Every field is a var, so changing one while the object is a hash key would misplace it.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import util.BooleanHasher
import com.squareup.moshi.Json

class WalletSettings(
    @Json(name = "passcodeValidate")
    var passcodeValidate: PasscodeValidateSetting,

    @Json(name = "verificationCodeValidate")
    var verificationCodeValidate: VerificationCodeSetting,

    @Json(name = "storedValuesSetting")
    var storedValuesSetting: StoredValuesSettings,

    @Json(name = "enabledThirdPartyVerification")
    var enabledThirdPartyVerification: Boolean = false,

    @Json(name = "paymentMethodSetting")
    var paymentMethodSetting: PaymentMethodSetting? = null,
) : BaseResponse() {
    override fun toString(): String {
        return "WalletSettings(passcodeValidate=" + this.passcodeValidate + ", verificationCodeValidate=" + this.verificationCodeValidate + ", storedValuesSetting=" + this.storedValuesSetting + ", enabledThirdPartyVerification=" + this.enabledThirdPartyVerification + ", paymentMethodSetting=" + this.paymentMethodSetting + ")"
    }

    override fun hashCode(): Int {
        // Folds the three setting objects as ((passcode*31 + verification)*31 + storedValues)*31,
        // then combines that with the flag through BooleanHasher.
        val result = BooleanHasher.combine(
            (this.storedValuesSetting.hashCode() + ((this.verificationCodeValidate.hashCode() + (this.passcodeValidate.hashCode() * 31)) * 31)) * 31,
            this.enabledThirdPartyVerification
        )
        // A null paymentMethodSetting contributes 0, so instances lacking it still hash
        // consistently with equals.
        return result + (if (paymentMethodSetting == null) 0 else paymentMethodSetting.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WalletSettings) {
            return false
        }
        val walletSettings = other
        if (this.passcodeValidate != walletSettings.passcodeValidate) {
            return false
        }
        if (this.verificationCodeValidate != walletSettings.verificationCodeValidate) {
            return false
        }
        if (this.storedValuesSetting != walletSettings.storedValuesSetting) {
            return false
        }
        if (this.enabledThirdPartyVerification != walletSettings.enabledThirdPartyVerification) {
            return false
        }
        // Compared with ==, so two null payment-method settings count as equal.
        return this.paymentMethodSetting == walletSettings.paymentMethodSetting
    }
}
