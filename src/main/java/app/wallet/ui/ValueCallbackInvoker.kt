package app.wallet.ui

class ValueCallbackInvoker(
    private val callback: (String) -> Unit,
    private val key: KeyboardKey,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the key is a KeyboardKey.DigitKey; bind digit keys only.
        callback((key as KeyboardKey.DigitKey).digit.toString())
    }
}
