/*
 * Only return types whose raw class is Flowable are adapted, and the call runs synchronously on
 * the subscribing thread.
 */
package com.torlanix.retrofit.calladapter

import io.reactivex.Flowable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Lets service methods return Flowable<T>: each subscription runs the call once and emits its
 * body, or fails with [HttpException] on an HTTP error status.
 */
class NyRxJava2CallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flowable::class.java) return null
        // For Flowable<out Foo> the upper bound is Foo, which becomes the type the converter
        // decodes; a raw Flowable fails this cast.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Flowable<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Flowable<Any> = Flowable.fromCallable {
                // A Call can run only once, so each subscription executes a fresh clone.
                val response = call.clone().execute()
                if (!response.isSuccessful) throw HttpException(response)
                // A Flowable cannot emit null, so an empty body, as with a 204 answer, fails with
                // the request's URL.
                response.body() ?: throw NullPointerException("empty body from ${call.request().url}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): NyRxJava2CallAdapterFactory = NyRxJava2CallAdapterFactory()
    }
}
