package app.wallet.ui

/**
 * One step of a data-class hash: adds an Int field to the running hash, then scales by 31.
 */
object IntHasher {
    fun combine(value: Int, hash: Int): Int = (hash + value) * 31
}
