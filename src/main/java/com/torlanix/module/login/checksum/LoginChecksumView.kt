package com.torlanix.module.login.checksum

/** The verification-code page as LoginChecksumPresenter drives it. */
interface LoginChecksumView {
    /** The code the member typed. */
    fun getChecksum(): String
    fun showLoading()
    fun hideLoading()
    fun showError(message: String?)
    fun hideError()
    fun showRemainingTime(seconds: Long)
    fun onLoginSucceeded(token: String)
}
