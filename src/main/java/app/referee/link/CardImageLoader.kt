package app.referee.link

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Loads card and product pictures into image views through Picasso. */
class CardImageLoader private constructor(private val picasso: Picasso) {
    /** Shows [placeholder] while loading and when [url] is empty; [callback] hears how it went. */
    fun load(url: String?, view: ImageView, @DrawableRes placeholder: Int, callback: Callback?) {
        if (url.isNullOrEmpty()) {
            view.setImageResource(placeholder)
            callback?.onError(IllegalArgumentException("no image url"))
            return
        }
        picasso.load(url).placeholder(placeholder).error(placeholder).into(view, callback)
    }

    companion object {
        private var instance: CardImageLoader? = null

        @JvmStatic
        @Synchronized
        fun forContext(context: Context): CardImageLoader =
            instance ?: CardImageLoader(Picasso.Builder(context.applicationContext).build()).also { instance = it }
    }
}
