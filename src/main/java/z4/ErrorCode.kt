package z4

/** Where an error came from, for the code shown with it. */
object ErrorCode {
    enum class ErrorSource {
        ApiServer,
    }
}
