package walletcore

/** A pad that digits are typed into, one key at a time. */
interface DigitInput {
    fun appendDigit(digit: String)
}

typealias NumericKeypad = DigitInput
