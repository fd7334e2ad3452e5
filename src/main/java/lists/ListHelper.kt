package lists

object ListHelper {
    /** The first item, or null for an empty list. */
    fun <T> pickFirst(list: List<T>): T? = list.firstOrNull()
}
