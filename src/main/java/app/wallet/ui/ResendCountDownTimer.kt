package app.wallet.ui

import android.os.CountDownTimer

/** Hands tick the time left at each interval, and 0 when the time is up. */
class ResendCountDownTimer(millisInFuture: Long, interval: Long, private val tick: (Long) -> Unit) :
    CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) = tick(millisUntilFinished)

    override fun onFinish() = tick(0L)
}
