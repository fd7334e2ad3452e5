// Stand-in for the Agatha log-collection service's log entry, which can't be had here: one
// message under the tag of the part of the app that logged it.
package agathalog

data class AgathaLogEntry(val message: String, val tag: String) {
    companion object {
        @JvmStatic
        fun create(message: String, tag: String): AgathaLogEntry = AgathaLogEntry(message, tag)
    }
}
