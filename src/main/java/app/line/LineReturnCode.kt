package app.line

/** The return codes of the LINE binding calls. */
enum class LineReturnCode {
    /** Success, with data. */
    API0001,

    /** Not available for this shop or member. */
    API0002,
}
