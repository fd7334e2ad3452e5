package apicode

/** The shop API's return codes that the app checks; API0001 is success. */
enum class ReturnCode {
    API0001,
}
