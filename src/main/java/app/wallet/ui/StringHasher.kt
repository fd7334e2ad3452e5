package app.wallet.ui

/**
 * One step of a data-class hash: adds a String field's hash to the running hash, then scales by 31.
 */
object StringHasher {
    fun combine(hash: Int, value: String): Int = (hash + value.hashCode()) * 31
}
