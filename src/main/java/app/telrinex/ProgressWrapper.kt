/*
 * Immutable record of one progress status: two messages, an optional time, the status, and a
 * latest-status flag.
 */
package app.telrinex

import com.torlanix.data.model.gson.TorlanixDate

data class ProgressWrapper(
    val mainMessage: String,
    val subMessage: String,
    val time: TorlanixDate?,
    val status: String,
    val isLatestStatus: Boolean
)
