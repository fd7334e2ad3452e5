package app.wallet.ui

/**
 * How openFragment puts a wallet screen into the activity's back stack.
 */
enum class NavMode {
    AddStack,
    PopStack,
    PopStackAndAdd,
    Replace
}
