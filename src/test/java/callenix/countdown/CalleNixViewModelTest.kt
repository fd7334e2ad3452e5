/*
 * Drives CalleNixViewModel's countdown on Robolectric's paused main looper. The helper sets a
 * wrapper type and a second count, records each emitted text and each completion, advances virtual
 * time by five seconds, and then checks that the job has been cleared. Only the exact type
 * "CountDown" produces ticks: a count of 2 yields "2", then "1", then one completion.
 */
package callenix.countdown

import android.os.Looper
import com.torlanix.callenix.CalleNixWrapper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalleNixViewModelTest {
    private fun run(type: String, seconds: Int): Pair<List<String>, Int> {
        val vm = CalleNixViewModel().apply {
            calleNixWrapper = CalleNixWrapper(type, 300.0, 400.0)
            remainingSeconds = seconds
        }
        val texts = mutableListOf<String>()
        var completions = 0
        vm.countDownTextLiveData.observeForever { texts += it.text }
        vm.completionLiveData.observeForever { completions++ }
        vm.startCountDownTimer()
        // Five seconds of virtual time outlasts a two-second count, so every tick and the
        // completion are delivered before the lists are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(vm.countDownJob)
        return texts to completions
    }

    @Test
    fun countDownAdCountsEachSecondThenCompletesOnce() {
        assertEquals(listOf("2", "1") to 1, run("CountDown", 2))
        // A 300 by 400 wrapper gives 300 / 400 = 0.75, and this holds under the "Manual" type,
        // which runs no timer.
        assertEquals(0.75, CalleNixViewModel().apply { calleNixWrapper = CalleNixWrapper("Manual", 300.0, 400.0) }.getRatio(), 0.0)
    }

    @Test
    fun manualOrUnknownTypeRunsNoTimer() {
        assertEquals(emptyList<String>() to 0, run("Manual", 2))
        // Lower-case "countdown" runs no timer either, so the type has to match exactly, including
        // case.
        assertEquals(emptyList<String>() to 0, run("countdown", 2))
    }
}
