package app.wallet.ui

/**
 * Steps of a hash code built field by field: each adds a field's hash to the running value and
 * scales the sum by 31, so the fields' order counts.
 */
object IntHasher {
    @JvmStatic
    fun combine(value: Int, hash: Int): Int = (hash + value) * 31
}

object StringHasher {
    @JvmStatic
    fun combine(hash: Int, value: String): Int = (hash + value.hashCode()) * 31
}
