/*
 * Checks ListMapper and ShopStatusMapper as RxJava map functions: ListMapper gives back the list
 * its ListFunction returns, and ShopStatusMapper passes a ShopStatus through when its second
 * argument is 0 but fails with ClassCastException when it is 1.
 */
package app.main

import com.torlanix.data.model.shopapp.ShopStatus
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test

class ListMapperTest {
    @Test
    fun mappersCastTheResultByKind() {
        val split = object : ListFunction {
            override fun invoke(p: Any?) = (p as String).split(",")
        }
        assertEquals(listOf("a", "b"), Flowable.just("a,b").map(ListMapper(split)).blockingFirst())
        Flowable.just(1).map(ShopStatusMapper({ x: Int -> ShopStatus() }, 0)).test().assertValueCount(1)
        Flowable.just(1).map(ShopStatusMapper({ x: Int -> ShopStatus() }, 1)).test().assertError(ClassCastException::class.java)
    }
}
