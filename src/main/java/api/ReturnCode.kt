package api

/** The shop API's return codes. */
enum class ReturnCode {
    /** Success. */
    API0001,
}
