package com.torlanix.views.timer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One cell of a countdown: its number, at least two digits.
 */
class TimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var time: Long = -1
        private set

    init {
        gravity = Gravity.CENTER
    }

    /** Shows [value]; with [animate], a changed number fades in. */
    fun setTime(value: Long, animate: Boolean) {
        if (value == time) return
        time = value
        text = String.format("%02d", value)
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(200).start()
        }
    }
}
