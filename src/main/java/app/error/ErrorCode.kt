package app.error

/** The code shown with an error: module, where it came from, the API and the step that failed. */
object ErrorCode {
    enum class ErrorSource(val code: String) {
        ApiServer("A"),
        CDN("C"),
        AWS("S"),
    }

    enum class ErrorModule(val code: String) {
        BrivaNor("BN"),
    }

    /** E.g. BN-S001-01 for a failed upload to AWS from the member zone. */
    @JvmStatic
    fun build(source: ErrorSource, apiCode: String, stepCode: String, module: ErrorModule): String =
        "${module.code}-${source.code}$apiCode-$stepCode"
}
