package coupon3

import api.coroutines.ApiException
import com.torlanix.data.model.brivanor.TotalBalancePointData
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.math.BigDecimal

class BigDecimalMapperTest {
    private val mapper = BigDecimalMapper(ProductCardLifecycle())

    private fun answer(code: String, points: BigDecimal?) =
        TotalBalancePointReturnCode(code, "no member", TotalBalancePointData(points, null, false, null))

    /** A successful answer gives the member's balance (none is zero); a failed one ends the stream with its code. */
    @Test
    fun balanceOrFailureCode() {
        assertEquals(BigDecimal("120"), mapper.apply(answer("API0001", BigDecimal("120"))))
        assertEquals(BigDecimal.ZERO, mapper.apply(answer("API0001", null)))
        assertEquals("API0002", assertThrows(ApiException::class.java) { mapper.apply(answer("API0002", null)) }.returnCode)
    }
}
