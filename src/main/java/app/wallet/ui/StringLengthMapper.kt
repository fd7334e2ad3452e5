/*
 * Maps a string to its length; for example, "1234" gives 4.
 */
package app.wallet.ui

private object StringLengthMapper: (String) -> Int {
    override fun invoke(p1: String): Int {
        return p1.length
    }
}
