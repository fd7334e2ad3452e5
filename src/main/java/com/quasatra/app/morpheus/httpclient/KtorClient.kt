/*
 * Builds a Ktor HttpClient with an 8-second request timeout, lenient JSON decoding, full logging
 * sent to DCLogger, a platform user agent and cookies held in the storage the caller passes in.
 * requestAndCatch runs a request block on such a client and turns a ResponseException into the
 * value its handler returns, while it logs and rethrows every other error.
 */
package com.quasatra.app.morpheus.httpclient

import com.quasatra.app.morpheus.getPlatform
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.io.IOException
import io.ktor.client.plugins.logging.LogLevel as KtorLogLevel

fun ktorClient(cookiesStorage: CookiesStorage) = HttpClient {
    install(HttpTimeout) {
        // 8000 ms bounds the whole call, and a timeout is not a ResponseException, so
        // requestAndCatch logs it and rethrows it.
        requestTimeoutMillis = 8000
    }

    install(ContentNegotiation) {
        json(
            Json {
                // Unknown response fields are skipped instead of failing the decode, and lenient
                // parsing accepts loosely formatted JSON.
                ignoreUnknownKeys = true
                isLenient = true
            }
        )
    }

    install(Logging) {
        logger = object : Logger {
            override fun log(message: String) {
                // Every Ktor log line, which at level ALL includes headers and bodies, is written
                // at Error level.
                DCLogger.log(LogLevel.Error) { message }
            }
        }
        level = KtorLogLevel.ALL
    }

    install(UserAgent) {
        agent =
            "Morpheus Ktor client platform=(${getPlatform().name}, sdk=${getPlatform().deviceSdk}"
    }

    install(ResponseObserver) {
        // Observer is installed but does nothing with the response
        onResponse { }
    }

    install (HttpCookies) {
        // Cookies live in the given storage, so clients built from one storage share it.
        storage = cookiesStorage
    }
}

suspend fun <T> HttpClient.requestAndCatch(
    block: suspend HttpClient.() -> T,
    errorHandler: suspend (ResponseException) -> T
): T {
    return try {
        block.invoke(this)
    } catch (e: Throwable) {
        // Coroutine cancellation also lands here: it is logged as an unknown error and rethrown
        // unchanged.
        when (e) {
            is ResponseException -> errorHandler.invoke(e)
            else -> when (e) {
                is IOException -> {
                    DCLogger.log(LogLevel.Error) { "[KERNEL] IOException = $e " }
                    throw e
                }
                else -> {
                    DCLogger.log(LogLevel.Error) { "[KERNEL] unknown error = $e " }
                    throw e
                }
            }

        }
    }
}
