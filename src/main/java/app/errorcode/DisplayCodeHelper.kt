package app.errorcode

/** Builds the code shown with an error: module, source, API code and step. */
object DisplayCodeHelper {
    enum class ErrorSource(val code: String) {
        ApiServer("A"),
        CDN("C"),
        AWS("S"),
    }

    enum class ErrorModule(val code: String) {
        BrivaNor("BN"),
    }

    /** E.g. BN-A001-99 for an API server error of the member zone. */
    fun getDisplayCode(source: ErrorSource, apiCode: String, stepCode: String, module: ErrorModule): String =
        "${module.code}-${source.code}$apiCode-$stepCode"
}
