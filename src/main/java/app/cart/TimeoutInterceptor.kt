/*
 * Lets a Retrofit service method set its own connect, read and write timeout through a Timeout
 * annotation, which is read at request time from the Invocation tag Retrofit attaches.
 */
package app.cart

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import retrofit2.Invocation

import apiannotation.Timeout

/**
 * Applies the timeout declared with [Timeout] on the called Retrofit method to the request chain.
 */
internal class TimeoutInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Requests not made through Retrofit carry no Invocation tag, and methods without the
        // annotation yield null, so both proceed on the unchanged chain.
        val tag: Invocation? = request.tag(Invocation::class.java)
        val timeoutAnnotation: Timeout? = tag?.method()?.getAnnotation(Timeout::class.java)

        val interceptorTimeoutChain: Interceptor.Chain = timeoutAnnotation?.let { annotation ->
            val timeout: Int = annotation.timeMillis
            // One value sets all three timeouts in milliseconds, so timeMillis 5000 gives 5
            // seconds each.
            chain
                .withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
        } ?: chain

        return interceptorTimeoutChain.proceed(request)
    }
}
