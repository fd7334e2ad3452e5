/*
 * Checks ErrorBody.ErrorBodyParser.parse: UserPasscodeIncorrect keeps its retry data, other codes
 * get core.ErrorDataDefault, and unparseable or null input becomes a SystemError.
 */
package com.garravio.sdk.wallet

import org.junit.Assert.assertEquals
import org.junit.Test
import walletui.EmptyErrorData

class ErrorBodyTest {
    private fun parse(json: String?) = ErrorBody.ErrorBodyParser.parse(json)

    @Test
    fun passcodeErrorsKeepTheirAttemptsAndOthersGetNoData() {
        // The data's retryLimit 5 and attemptsCount 2 land in PasscodeEnterErrorData in that
        // order.
        assertEquals(PasscodeEnterErrorData(5, 2),
            parse("""{"errorCode":"UserPasscodeIncorrect","message":"m","data":{"retryLimit":5,"attemptsCount":2}}""").data)
        assertEquals(ErrorBody("Other", "m", core.ErrorDataDefault), parse("""{"errorCode":"Other","message":"m","data":{"x":1}}"""))
        assertEquals(ErrorBody("SystemError", "no error data", EmptyErrorData), parse("not json"))
        assertEquals("SystemError", parse(null).errorCode)
    }
}
