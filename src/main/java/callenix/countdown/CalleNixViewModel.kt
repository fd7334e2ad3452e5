/*
 * Drives the countdown popup: the wrapper gives size and timer type, and a viewModelScope
 * coroutine decrements remainingSeconds each second, posting a text size pair and the seconds
 * text, then a completion event at zero. calleNixWrapper must be set before either method runs.
 */
package callenix.countdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.callenix.CalleNixWrapper
import e4.EventLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o5.EventLiveDataUtils

internal class CalleNixViewModel : ViewModel() {

    //彈跳廣告包裝
    lateinit var calleNixWrapper: CalleNixWrapper

    //顯示彈跳
    val contentLiveData: EventLiveData<ShowContentEvent> by lazy { EventLiveData<ShowContentEvent>() }

    //關閉彈跳
    val dismissLiveData: EventLiveData<DismissEvent> by lazy { EventLiveData<DismissEvent>() }

    //倒數文字
    val countDownTextLiveData: EventLiveData<CountDownTextEvent> by lazy { EventLiveData<CountDownTextEvent>() }

    //計時結束
    val completionLiveData: EventLiveData<Nothing> by lazy { EventLiveData<Nothing>() }

    //改變大小
    val sizeLiveData : EventLiveData<TextSizeEvent> by lazy { EventLiveData<TextSizeEvent>() }

    //改變文字大小
    val textSizeLiveData : EventLiveData<TextSizeEvent> by lazy { EventLiveData<TextSizeEvent>() }

    //倒數計時工作
    internal var countDownJob: Job? = null

    //剩餘秒數
    internal var remainingSeconds = 0

    /**
     * Wrapper width divided by height; throws if calleNixWrapper is unassigned.
     */
    fun getRatio(): Double {
        val width = calleNixWrapper.width
        val height = calleNixWrapper.height
        val ratio = width / height
        return ratio
    }

    fun startCountDownTimer() {
        // Only CountDown mode runs a timer; Manual, including any unrecognised type string, does
        // nothing.
        when (TimerMode.fromValue(calleNixWrapper.type)) {
            TimerMode.CountDown -> {
                // A stored job is only started, so repeated calls launch no second loop while the
                // reference is held.
                countDownJob?.let {
                    it.start()
                } ?: run {
                    countDownJob = viewModelScope.launch {
                        // Any throwable, cancellation during delay included, ends the loop
                        // silently without clearing countDownJob.
                        try {
                            while (true) {
                                // At zero or below, completion is sent and the reference cleared
                                // so a later call launches afresh.
                                if (remainingSeconds <= 0) {
                                    EventLiveDataUtils.sendEvent(completionLiveData)
                                    countDownJob?.cancel()
                                    countDownJob = null
                                    break
                                }
                                // Counts of 10 or more get the smaller size pair, single digits
                                // the larger.
                                if(remainingSeconds >= 10){
                                    sizeLiveData.postValue(TextSizeEvent(10F,6F))
                                }else{
                                    sizeLiveData.postValue(TextSizeEvent(18F,9F))
                                }
                                if (remainingSeconds > 0) {
                                    countDownTextLiveData.postValue(CountDownTextEvent(remainingSeconds.toString()))
                                }
                                // Starting at 3 shows 3, 2, 1 a second apart, then completion.
                                delay(1000)
                                remainingSeconds -= 1
                            }
                        } catch (e: Throwable) {
                            //發生例外時直接結束，不記錄
                        }
                    }
                }

            }
            else -> {}
        }

    }
}
