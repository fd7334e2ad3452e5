package mr

object c0_2 {
    /** The first element; the list must not be empty. */
    fun <T> R(list: List<T>): T = list.first()
}
