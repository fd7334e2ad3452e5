package app.referee.link

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Loads member card images with Picasso, tagged so a fast scroll can pause them. */
class CardImageLoader private constructor(@JvmField val tag: Context) {
    @JvmField
    val picasso: Picasso = Picasso.Builder(tag).build()

    /** The placeholder shows while loading and when the url is empty. */
    fun load(url: String?, target: ImageView, placeholder: Int, callback: Callback) {
        if (url.isNullOrEmpty()) {
            target.setImageResource(placeholder)
            callback.onError(IllegalArgumentException("no image url"))
            return
        }
        picasso.load(url).placeholder(placeholder).tag(tag).into(target, callback)
    }

    fun resume() = picasso.resumeTag(tag)

    companion object {
        private var instance: CardImageLoader? = null

        /** One loader for the app. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CardImageLoader =
            instance?.takeIf { it.tag === context.applicationContext } ?: CardImageLoader(context.applicationContext).also { instance = it }
    }
}
