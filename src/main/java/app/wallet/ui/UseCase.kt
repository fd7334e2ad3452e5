package app.wallet.ui

/** Sends a verification code over a channel; what the server answers is Send. */
interface UseCase<Send : BaseResponse> {
    suspend fun send(channel: String): Send

    /** Where a user who asked for too many codes can get help (null when the server named none). */
    fun contactSupport(): String?
}
