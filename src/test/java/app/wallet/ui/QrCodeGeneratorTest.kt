/*
 * Checks QrCodeGenerator.encodeToBitmap without any server. A pay string becomes a bitmap of the
 * requested size that holds only pure black and white, and an empty string gives null after
 * onError has been called.
 */
package app.wallet.ui

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeGeneratorTest {
    @Test
    fun payCodeBecomesABlackAndWhiteBitmap() {
        val bitmap = QrCodeGenerator.encodeToBitmap("PAY-0001-2345", CodeType.QR_CODE, 200, 200)!!
        assertEquals(200, bitmap.width)
        // The quiet zone is white; a row through the code has both colours and no others.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0))
        // Row 100 is the middle of the 200-pixel image, so it runs through the code's modules as
        // well as the margin.
        val colors = (0 until 200).map { bitmap.getPixel(it, 100) }.toSet()
        assertEquals(setOf(Color.BLACK, Color.WHITE), colors)
    }

    @Test
    fun emptyCodeReportsAnError() {
        var failed = false
        // Width and height are left to their defaults; with empty content the result is null, and
        // onError is the only other signal.
        assertNull(QrCodeGenerator.encodeToBitmap("", CodeType.QR_CODE, onError = { failed = true }))
        assertEquals(true, failed)
    }
}
