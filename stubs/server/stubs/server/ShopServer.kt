// Stand-in for the shop's own REST and GraphQL servers (and the server-driven UI design API and the
// wallet's server), which can't be had here. It serves the requests that the app's services make
// from small in-memory states (ShopData, DesignApiState, WalletState) that the requests read and
// change. Tests and the start command run it on 127.0.0.1; each area adds its handlers through
// register().
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class ShopServer {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = mutableListOf<Pair<String, (HttpExchange) -> Unit>>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { exchange ->
            try {
                val path = exchange.requestURI.path
                val handler = routes.filter { path.startsWith(it.first) }.maxByOrNull { it.first.length }?.second
                current.set(exchange)
                if (handler == null) respond(exchange, 404, """{"error":"no handler for $path"}""") else handler(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, """{"error":"${e.message}"}""")
            } finally {
                current.remove()
                exchange.close()
            }
        }
    }

    /** Routes every request whose path starts with [prefix] (the longest prefix wins) to [handler]. */
    fun register(prefix: String, handler: (HttpExchange) -> Unit): ShopServer {
        routes += prefix to handler
        return this
    }

    fun start(): ShopServer {
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    companion object {
        /** The request being answered on this thread. */
        private val current = ThreadLocal<HttpExchange>()

        /** The session token that the request being answered carries (header Authorization: Bearer TOKEN). */
        fun sessionToken(): String? = current.get()?.requestHeaders?.getFirst("Authorization")?.removePrefix("Bearer ")

        fun body(exchange: HttpExchange): String = exchange.requestBody.readBytes().toString(Charsets.UTF_8)

        fun query(exchange: HttpExchange): Map<String, String> =
            exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()

        fun respond(exchange: HttpExchange, status: Int, json: String) {
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }
}
