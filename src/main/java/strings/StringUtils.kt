package strings

object StringUtils {
    /** Whether [a] equals [b], ignoring case when [ignoreCase]; two nulls are equal. */
    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
