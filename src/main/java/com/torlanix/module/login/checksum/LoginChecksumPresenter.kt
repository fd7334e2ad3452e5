package com.torlanix.module.login.checksum

import android.os.CountDownTimer
import app.error.ErrorHandler
import app.login.log
import app.route.destinations.LoginChecksumArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Checks the code sent to the member's number (args.field, of country args.label / args.number)
 * and signs the member in with it. Coroutines run on the main thread under job.
 */
class LoginChecksumPresenter(
    val checksumView: LoginChecksumView,
    val repo: LoginChecksumRepository,
    val args: LoginChecksumArgs,
) {
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    val timerHolder = TimerHolder()

    /** Counts down the code's validity, showing the seconds left. */
    fun startTimer(millis: Long) {
        timerHolder.timer?.cancel()
        timerHolder.timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) = checksumView.showRemainingTime((millisUntilFinished + 999) / 1000)
            override fun onFinish() = checksumView.showRemainingTime(0)
        }.start()
    }

    /** Sends the typed code; the shop's token signs the member in, any other answer shows its message. */
    suspend fun checksumBlock() {
        val result = try {
            repo.doCellPhoneLogin(args.label.orEmpty(), args.number, args.field.orEmpty(), checksumView.getChecksum())
        } catch (t: Throwable) {
            ErrorHandler.log(t)
            null
        }
        checksumView.hideLoading()
        val token = result?.data
        if (result?.returnCode == "API0001" && !token.isNullOrEmpty()) checksumView.onLoginSucceeded(token)
        else checksumView.showError(result?.message)
    }
}
