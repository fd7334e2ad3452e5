package com.torlanix.module.login.checksum

import android.os.CountDownTimer

/** The running countdown of the code's validity; null before it starts. */
class TimerHolder {
    var timer: CountDownTimer? = null
}
