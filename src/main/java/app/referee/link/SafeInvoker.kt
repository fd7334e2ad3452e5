package app.referee.link

import com.torlanix.base.config.AppConfigHelper

object SafeInvoker {
    /**
     * Invokes the given lambda, tolerating classes that are missing at runtime.
     *
     * @return The result of the lambda, or null if a class it needs is missing
     */
    inline fun <T> invokeOrNull(field: () -> T): T? {
        try {
            return field()
        } catch (e: NoClassDefFoundError) {
            // In debug builds a missing class fails loudly instead of quietly giving null.
            if (AppConfigHelper.isDebugMode()) {
                throw IllegalArgumentException("Related classes or function is not imported ")
            }
        }
        return null
    }
}
