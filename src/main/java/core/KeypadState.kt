/*
 * The core package's name for walletcore.DigitInput.
 */
package core

typealias KeypadState = walletcore.DigitInput
