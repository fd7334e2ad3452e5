package util

/**
 * One step of a data-class hash: adds a Boolean field's hash to the running hash, then scales by 31.
 */
object BooleanHasher {
    fun combine(hash: Int, value: Boolean): Int = (hash + value.hashCode()) * 31
}
