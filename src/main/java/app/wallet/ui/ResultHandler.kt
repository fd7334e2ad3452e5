package app.wallet.ui

import android.os.Bundle

/**
 * One way of changing the wallet passcode (update with the old one, reset after a forgotten one):
 * its two server steps, how it reads a refusal's error code, and what it needs from the screen's
 * arguments.
 */
interface ResultHandler {
    /** First step, with the passcode the user entered first. */
    suspend fun updatePasscode(data: String): Result<Any?>

    /** Second step, with the new passcode. */
    suspend fun setPasscode(data: String): Result<Any?>

    /** The error to show for a refusal's error code (null when there was none). */
    fun parseError(error: String?): Enum<*>

    fun readArguments(bundle: Bundle)
}
