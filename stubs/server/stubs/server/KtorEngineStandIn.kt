// Stand-in for a Ktor client engine (the app's build has ktor-client-core but no engine artifact,
// such as ktor-client-okhttp, on its class path). Found by HttpClient {} through
// META-INF/services/io.ktor.client.HttpClientEngineContainer in the test resources; it sends each
// request over HttpURLConnection. Tests only send it to the stand-in server on 127.0.0.1.
package stubs.server

import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.callContext
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class UrlConnectionEngine(override val config: HttpClientEngineConfig) : HttpClientEngineBase("url-connection") {
    override val supportedCapabilities = setOf(HttpTimeoutCapability)

    @OptIn(InternalAPI::class)
    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        val callContext = callContext()
        return withContext(Dispatchers.IO) {
            val connection = URL(data.url.toString()).openConnection() as HttpURLConnection
            connection.requestMethod = data.method.value
            data.headers.forEach { key, values -> values.forEach { connection.addRequestProperty(key, it) } }
            val body = data.body
            if (body is OutgoingContent.ByteArrayContent) {
                body.contentType?.let { connection.setRequestProperty("Content-Type", it.toString()) }
                connection.doOutput = true
                connection.outputStream.use { it.write(body.bytes()) }
            }
            val status = connection.responseCode
            val bytes = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            val headers = Headers.build {
                connection.headerFields.forEach { (key, values) -> if (key != null) appendAll(key, values) }
            }
            HttpResponseData(HttpStatusCode.fromValue(status), GMTDate(), headers, HttpProtocolVersion.HTTP_1_1, ByteReadChannel(bytes), callContext)
        }
    }
}

object UrlConnection : HttpClientEngineFactory<HttpClientEngineConfig> {
    override fun create(block: HttpClientEngineConfig.() -> Unit): HttpClientEngine =
        UrlConnectionEngine(HttpClientEngineConfig().apply(block))
}

class UrlConnectionEngineContainer : HttpClientEngineContainer {
    override val factory: HttpClientEngineFactory<*> = UrlConnection
}
