package app.referee.link

import java.math.BigDecimal
import java.text.DecimalFormat

/** Points as the member pages show them: grouped by thousands, decimals only when there are any. */
object PointFormatter {
    @JvmStatic
    fun format(point: BigDecimal): String = DecimalFormat("#,##0.##").format(point)
}
