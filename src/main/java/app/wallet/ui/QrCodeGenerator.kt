/*
 * Encodes text with ZXing into a bit matrix of the requested size, using the format and hints from
 * the CodeType. It then paints that matrix into an ARGB bitmap, one black or white pixel per
 * matrix cell. Any failure yields null.
 */
package app.wallet.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

object QrCodeGenerator {
    fun toBitmap(bMatrix: BitMatrix): Bitmap {
        val bitmap = Bitmap.createBitmap(bMatrix.width, bMatrix.height, Bitmap.Config.ARGB_8888)
        // Pixels are laid out row by row: in a 640-wide matrix, index 1281 maps to column 1, row
        // 2.
        val pixels =
            IntArray(bitmap.width * bitmap.height) { index ->
                if (bMatrix[index % bitmap.width, index / bitmap.width]) Color.BLACK else Color.WHITE
            }

        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return bitmap
    }

    // Returns null and calls onError when the code cannot be encoded
    fun encodeToBitmap(
        code: String,
        type: CodeType,
        width: Int = WIDTH,
        height: Int = HEIGHT,
        onError: () -> Unit = {},
    ) = try {
        val bitmapMatrix =
            MultiFormatWriter().encode(
                code,
                type.format,
                width,
                height,
                type.hints,
            )

        toBitmap(bitmapMatrix)
    } catch (exception: Exception) {
        // Every exception from encoding or painting lands here, so callers only see the callback
        // and a null result.
        onError()
        null
    }

    /**
     * These are the default requested width and height in pixels when callers pass none.
     */
    private const val WIDTH = 640
    private const val HEIGHT = 640
}
