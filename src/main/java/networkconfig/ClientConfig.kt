package networkconfig

/** Timeouts of an API client, in seconds. */
data class ClientConfig(
    val connectTimeoutSeconds: Long,
    val readTimeoutSeconds: Long,
    val writeTimeoutSeconds: Long,
)
