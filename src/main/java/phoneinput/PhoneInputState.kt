package phoneinput

/** Where a phone number entry stands: checked locally, then answered by the server. */
sealed class PhoneInputState {
    /** Nothing was typed. */
    object EmptyInputState : PhoneInputState()

    /** What was typed is not a phone number. */
    object FormatErrorState : PhoneInputState()

    /** A well-formed number, to be confirmed by the user. */
    data class PhoneNumberInputState(val countryCode: String, val phoneNumber: String) : PhoneInputState()

    /** The server refused the number (no such member, or the sender's own number). */
    data class PhoneInputRejectedState(val message: String) : PhoneInputState()

    /** The server could not carry out the request. */
    data class PhoneInputFailureState(val message: String) : PhoneInputState()

    /** The request did not reach the server or its answer could not be read. */
    data class PhoneInputErrorState(val message: String) : PhoneInputState()

    object PhoneInputSuccessState : PhoneInputState()
}
