package app.cms

import android.content.Context
import android.widget.ImageView
import coil.load

object CmsImageUtils {
    fun hasMaterialAt(index: Int, materials: List<*>): Boolean = index in materials.indices

    /** Loads [url] into [view]; a preset image (or no url) leaves the view's own drawable. */
    fun loadImage(context: Context, view: ImageView?, url: String?, scaleType: ImageView.ScaleType, isPresetImage: Boolean) {
        view ?: return
        view.scaleType = scaleType
        if (!isPresetImage && !url.isNullOrEmpty()) view.load(url)
    }
}
