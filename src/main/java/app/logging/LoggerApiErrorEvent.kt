/*
 * Holds one API error event for logging. hashCode and toString are overridden, while equals stays
 * the data-class version over all five fields.
 */
package app.logging

data class LoggerApiErrorEvent(
    val responseStatus: Int,
    val url: String,
    val method: String,
    val responseBody: String,
    val errorCode: String
) {
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + method.hashCode()
        // The status is added as a raw integer between the string hashes.
        result = result * 31 + responseStatus
        result = result * 31 + responseBody.hashCode()
        result = result * 31 + errorCode.hashCode()
        return result
    }

    override fun toString(): String =
        "LoggerApiErrorEvent(url=$url, method=$method, responseStatus=$responseStatus, responseBody=$responseBody, errorCode=$errorCode)"
}
