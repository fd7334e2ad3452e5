package livebuy

import android.content.Context
import android.widget.FrameLayout

/** A CMS live buy row: the player's area, sized by its holder, and the player in it. */
class CmsVideoView(context: Context) : FrameLayout(context) {
    val playerLayout = FrameLayout(context)
    val videoPlayer = LiveBuyPlayer(playerLayout)

    /** Set when the stream page must be loaded again on the next bind. */
    var isLoaded = false

    init {
        addView(playerLayout)
    }
}
