/*
 * Derives a height-to-width factor from a colon-separated ratio text, and checks whether two date
 * strings parse to the same time. Both methods return a fallback value (1.0 or false) instead of
 * throwing.
 */
package app.cms.modules

import app.referee.link.ErrorReporter
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import y4.DateUtils

object CardEdgeScaleUtils {

    @JvmStatic
    fun heightWidthRatio(cardEdgeScaleRatio: CardEdgeScale?): Double {
        try {
            // For "16:9" the list is [16.0, 9.0] and the result is 9/16 = 0.5625. Any part that is
            // not a number throws and is handled by the catch below.
            cardEdgeScaleRatio?.ratio?.split(":")?.map { it.toDouble() }?.let { ratioList ->
                if (ratioList.any { it == 0.0 }) return 1.0
                when (ratioList.size) {
                    2 -> return ratioList[1] / ratioList[0]
                }
            }
            // A null scale, a null ratio, or a part count other than two all end here.
            return 1.0
        } catch (e: Exception) {
            ErrorReporter.get().report(Exception("HeightWidthRatio calculate failed, origin ratio text: ${cardEdgeScaleRatio?.ratio}", e))
            return 1.0
        }
    }

    /**
     * 比對兩個日期是否為相同活動時間
     */
    @JvmStatic
    fun isSameValue(value1: String?, value2: String?): Boolean {
        if (null == value1 || null == value2) return false
        return try {
            val date1 = DateUtils.parseTime(value1)
            val date2 = DateUtils.parseTime(value2)
            // A parsed value of 0 counts as not the same, even when both values are 0.
            if (date1 == 0L || date2 == 0L) return false
            DateUtils.isSame(date1, date2)
        } catch (ex: Exception) {
            false
        }
    }

}
