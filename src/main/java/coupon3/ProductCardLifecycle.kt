package coupon3

import api.coroutines.ApiException
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import java.math.BigDecimal

/** The member's point balance a successful answer carries (none counts as zero); a failed one ends the stream with its code. */
class ProductCardLifecycle : (TotalBalancePointReturnCode) -> BigDecimal {
    override fun invoke(answer: TotalBalancePointReturnCode): BigDecimal =
        if (answer.returnCode == api.ReturnCode.API0001.toString()) answer.data?.totalBalancePoint ?: BigDecimal.ZERO
        else throw ApiException(answer.returnCode, answer.message)
}
