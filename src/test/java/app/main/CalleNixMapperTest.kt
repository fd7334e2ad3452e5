/*
 * Checks CalleNixMapper as an RxJava function: in concatMap it gives each loader's result in
 * source order, and a result of the wrong type fails the stream.
 */
package app.main

import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test

class CalleNixMapperTest {
    @Test
    fun concatMapRunsTheLoaderAndAWrongResultTypeFails() {
        val loader: (Int) -> Flowable<String> = { Flowable.just("card $it") }
        assertEquals(listOf("card 1", "card 2"), Flowable.just(1, 2).concatMap(CalleNixMapper(loader, 1) as io.reactivex.functions.Function<Int, Flowable<String>>).toList().blockingGet())
        // The loader here returns a plain String, which the mapper cannot cast, so the stream's
        // only event is a ClassCastException.
        val error = Flowable.just(1).map(CalleNixMapper({ x: Int -> "not a wrapper" }, 0)).test()
        error.assertError(ClassCastException::class.java)
    }
}
