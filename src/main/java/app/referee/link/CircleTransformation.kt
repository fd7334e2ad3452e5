/*
 * Picasso transformation that crops a bitmap to its centered square and paints it as an
 * anti-aliased circle on a new ARGB_8888 bitmap, recycling the intermediate bitmaps.
 */
package app.referee.link

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransformation : Transformation {
    override fun transform(source: Bitmap?): Bitmap? {
        if (source == null) {
            return null
        }
        // The square side is the shorter edge; a 300x200 source gives size 200, cropped from x 50,
        // y 0.
        val size = if (source.width > source.height) source.height else source.width
        var squaredBitmap = Bitmap.createBitmap(
            source,
            (source.width - size) / 2,
            (source.height - size) / 2,
            size,
            size
        )
        squaredBitmap.setHasAlpha(true)
        // createBitmap may return the source itself when the crop covers the whole image, so the
        // source is recycled only when a separate copy exists.
        if (squaredBitmap != source) {
            source.recycle()
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        squaredBitmap.recycle()
        return bitmap
    }

    override fun key(): String = "circle"
}
