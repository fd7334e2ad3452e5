package theme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Icons of the app's icon font, drawn as images. */
object IconHelper {
    private const val SIZE_DP = 24

    /** The glyph that the string resource [urlPath] holds, drawn in [color] on a 24 dp square. */
    @JvmStatic
    fun loadIcon(context: Context, urlPath: Int, color: Int): Drawable {
        val size = (SIZE_DP * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }
        Canvas(bitmap).drawText(context.getString(urlPath), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return BitmapDrawable(context.resources, bitmap)
    }
}
