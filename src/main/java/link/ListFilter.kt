package link

/** Picks the items of a list that a [Condition] keeps. */
object ListFilter {
    fun interface Condition {
        fun evaluate(obj: Any?): Boolean
    }

    @JvmStatic
    fun <T> filter(list: List<T>, condition: Condition): List<T> = list.filter { condition.evaluate(it) }
}
