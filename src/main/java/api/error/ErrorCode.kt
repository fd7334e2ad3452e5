package api.error

/** The error sources as the member zone's API side names them; each stands for the app's own. */
object ErrorCode {
    enum class ErrorSource(val source: app.error.ErrorCode.ErrorSource) {
        ApiServer(app.error.ErrorCode.ErrorSource.ApiServer),
        CDN(app.error.ErrorCode.ErrorSource.CDN),
        AWS(app.error.ErrorCode.ErrorSource.AWS),
    }
}
