package app.referee.link

import java.math.BigDecimal
import java.text.DecimalFormat

/** Points as shown to the member: thousands grouped, no trailing zeros; none shows as 0. */
object PointFormatter {
    @JvmStatic
    fun format(points: BigDecimal?): String = DecimalFormat("#,##0.##").format(points ?: BigDecimal.ZERO)
}
