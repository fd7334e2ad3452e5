/*
 * Builds every request through one read helper: a GET to the base URL plus an endpoint path, with
 * the domain and any non-null parameters as query values, decoded into the caller's type. The init
 * config and mapping script readers throw DCUnavailableException from their error handlers, while
 * the other readers' handlers return null.
 */
package com.quasatra.app.morpheus.core

import com.quasatra.app.morpheus.core.exception.DCUnavailableException
import com.quasatra.app.morpheus.httpclient.ktorClient
import com.quasatra.app.morpheus.httpclient.requestAndCatch
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadPageRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadRouteRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadTagRelatedTypeRawData
import com.quasatra.app.morpheus.model.aggregate.RouteData
import io.ktor.client.call.body
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/**
 * The design API: the shop domain's init config, routing map and mapping script, its pages (by id,
 * route or tag) and components. Requests go to the mock domain when one is set, else to the shop
 * domain itself. A page or component the server answers with an error for comes back null.
 */
class InfraService(private val appGlobal: AppGlobal) {
    private val client = ktorClient(AcceptAllCookiesStorage())

    private val baseUrl: String
        get() = appGlobal.mockDomain.ifEmpty { appGlobal.domain }
            .let { if ("://" in it) it else "https://$it" }.trimEnd('/')

    private suspend inline fun <reified T> read(path: String, vararg params: Pair<String, String?>, crossinline onError: (Exception) -> T): T =
        client.requestAndCatch({
            get("$baseUrl/$path") {
                // With expectSuccess set, an error status fails the call instead of being decoded
                // as T.
                expectSuccess = true
                // The real domain is sent on every request, also when the base URL is the mock
                // domain.
                parameter("domain", appGlobal.domain)
                params.forEach { (key, value) -> if (value != null) parameter(key, value) }
            }.body<T>()
        }, { onError(it) })

    suspend fun getInitConfig(): DCReadInitConfigTypeRaw =
        read("init-config") { throw DCUnavailableException("init config: ${it.message}") }

    suspend fun getJmesPathScript(): Map<String, String> =
        read("jmespath-script") { throw DCUnavailableException("jmespath script: ${it.message}") }

    /**
     * Unlike the init config, a failed routing map read yields null rather than throwing.
     */
    suspend fun getRoutingMap(): Map<String, RouteData>? = read("routing-map") { null }

    suspend fun getPageRelatedConfig(pageId: String): DCReadPageRelatedTypeRaw? = read("page", "pageId" to pageId) { null }

    suspend fun getRouteRelatedConfig(path: String, lang: String?): DCReadRouteRelatedTypeRaw? =
        read("route", "path" to path, "lang" to (lang ?: appGlobal.defaultLang)) { null }

    suspend fun getPageByTag(tag: String): DCReadTagRelatedTypeRawData? = read("page-tag", "tag" to tag) { null }

    suspend fun getComponentRelatedConfig(componentId: String): DCReadComponentRelatedTypeRaw? =
        read("component", "componentId" to componentId) { null }
}
