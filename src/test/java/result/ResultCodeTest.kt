/*
 * Checks ResultCode messages: the parameterized one puts the argument inside its braces, a plain
 * one ignores it, and a code carries its numeric status.
 */
package result

import org.junit.Assert.assertEquals
import org.junit.Test

class ResultCodeTest {
    @Test
    fun parameterizedMessageFillsThePlaceholderAndPlainOnesIgnoreIt() {
        assertEquals("Connection exception (http status code: {500})", ResultCode.POST_SERVER_FAILED.getMsg("500"))
        assertEquals("Response data error", ResultCode.SERVER_GET_WRONG_CONTENT.getMsg("x"))
        assertEquals(1004, ResultCode.POST_SERVER_FAILED.status)
    }
}
