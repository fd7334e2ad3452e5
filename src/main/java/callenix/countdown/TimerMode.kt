/*
 * Maps the wrapper's type string to a timer mode by exact, case-sensitive match, falling back to
 * Manual.
 */
package callenix.countdown

internal enum class TimerMode(val value: String) {
    Manual("Manual"),
    CountDown("CountDown");

    companion object {

        fun fromValue(type: String): TimerMode {
            TimerMode.values().forEach {
                if (it.value == type) return it
            }
            return Manual
        }
    }

}
