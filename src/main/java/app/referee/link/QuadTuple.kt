/*
 * Holds four independently typed values; toString prints them parenthesized and comma-separated.
 */
package app.referee.link

data class QuadTuple<A, B, C, D>(
    val items: A,
    val type: B,
    val flag: C,
    val label: D
) {
    override fun toString(): String = "($items, $type, $flag, $label)"
}
