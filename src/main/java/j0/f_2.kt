package j0

/** Writes a query's variables to [g]. */
interface f_2 {
    fun marshal(writer: g)
}
