/*
 * Returns the bank name with one fixed character prepended; the rest of the name is kept as given.
 */
package app.wallet.ui

internal object BankNamePrefixer : (String) -> String {
    override fun invoke(bank: String): String = "\uFF0E" + bank
}
