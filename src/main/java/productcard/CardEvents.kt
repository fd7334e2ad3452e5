package productcard

/** Whether a card's wait spinner shows. */
sealed class ProgressEvent {
    object Show : ProgressEvent()
    object Hide : ProgressEvent()
}

/** A message about a card's product, shown in a dialog. */
sealed class MessageEvent(val message: String) {
    class Alert(message: String) : MessageEvent(message)
    class Notice(message: String) : MessageEvent(message)
}

/** How putting a card's product into the cart went, for the screen to tell. */
sealed class ShoppingCartToast {
    object Added : ShoppingCartToast()
    data class AddedWithMessage(val message: String) : ShoppingCartToast()
    data class Error(val message: String) : ShoppingCartToast()
}

/** The answer to adding one of a product. */
sealed class AddResult {
    object Success : AddResult()

    /** Added, with a notice from the shop ([result]) that [message] sums up. */
    data class PartialSuccess(val result: String, val message: String) : AddResult()
    data class Failure(val message: String) : AddResult()
}

/** The answer to adding a given quantity of a product. */
sealed class QuantityAddResult {
    object Success : QuantityAddResult()
    data class Failure(val message: String) : QuantityAddResult()
}
