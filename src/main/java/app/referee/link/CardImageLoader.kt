package app.referee.link

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Loads card and product pictures with Picasso, tagged so a fast scroll can pause them. */
class CardImageLoader private constructor(@JvmField val tag: Context, @JvmField val picasso: Picasso) {

    /** The placeholder shows while loading, on error and when the url is empty; [callback] hears how it went. */
    fun load(url: String?, target: ImageView, @DrawableRes placeholder: Int, callback: Callback?) {
        if (url.isNullOrEmpty()) {
            target.setImageResource(placeholder)
            callback?.onError(IllegalArgumentException("no image url"))
            return
        }
        picasso.load(url).placeholder(placeholder).error(placeholder).tag(tag).into(target, callback)
    }

    fun resume() = picasso.resumeTag(tag)

    /** Loads [url] into [target]; nothing without a url. */
    fun load(target: ImageView, url: String?) = load(url, target, android.R.color.transparent, null)

    companion object {
        private var instance: CardImageLoader? = null

        @JvmStatic
        fun from(context: Context): CardImageLoader = getInstance(context)

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CardImageLoader {
            val app = context.applicationContext
            return instance?.takeIf { it.tag === app } ?: CardImageLoader(app, Picasso.Builder(app).build()).also { instance = it }
        }
    }
}
