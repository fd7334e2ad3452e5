/*
 * Binds a live-buy module into a video view and can free its web view. bind colours the row and
 * computes the padding on each side. Each side starts from a dp default. When spacing is "custom",
 * a side is replaced by a percentage of the screen size. The player is sized to the width left
 * after horizontal padding, with a 17:18 height ratio, and the URL is loaded unless the view
 * reports a finished page. release() only touches the active player's web view.
 */
package cms.viewholder

import android.graphics.Color
import android.widget.FrameLayout
import app.cms.modules.CmsLiveBuyItem
import livebuy.CmsVideoView
import strings.StringUtils
import ui.DisplayUtils

class CmsLiveBuyViewHolder(val videoView: CmsVideoView) : CmsViewHolder(videoView),
    Releasable {

    /**
     * Does nothing when no player is active; otherwise the active player's web view is destroyed.
     */
    override fun release() {
        videoView.videoPlayer.activePlayer()?.webView?.destroy()
    }

    override fun bind(data: Any) {
        data as CmsLiveBuyItem

        val liveBuy = data.liveBuy
        val cmsSpaceInfo = liveBuy.cmsSpaceInfo
        // When the title switch is on, a custom top percentage is ignored and the dp default
        // stays.
        val ignoreTopPadding = liveBuy.title.isTurnOn

        // Set background color
        itemView.setBackgroundColor(Color.parseColor(cmsSpaceInfo.backgroundColor))

        // Set padding
        val contentWidth =
            itemView.resources.displayMetrics.widthPixels
        // Defaults are 10dp minus 4 pixels; if dpToPx returns 30, paddingLeft is 26.
        var paddingLeft = DisplayUtils.dpToPx(
            10f,
            itemView.resources.displayMetrics
        ) - 4
        var paddingRight = DisplayUtils.dpToPx(
            10f,
            itemView.resources.displayMetrics
        ) - 4

        if (StringUtils.equalsIgnoreCase(cmsSpaceInfo.spacingSetting, "custom", true)) {
            if (cmsSpaceInfo.paddingLeft != null) {
                val left = cmsSpaceInfo.paddingLeft!!.toInt()
                // Integer math on screen width: 5 on a 1080px screen gives 5*1080/100 - 4 = 50.
                // toInt() drops any fraction of the configured value first.
                paddingLeft = left * contentWidth / 100 - 4
            }
            if (cmsSpaceInfo.paddingRight != null) {
                val right = cmsSpaceInfo.paddingRight!!.toInt()
                paddingRight = right * contentWidth / 100 - 4
            }
        }
        val actualWidth =
            contentWidth - paddingLeft - paddingRight

        val contentHeight =
            itemView.resources.displayMetrics.heightPixels
        var paddingTop = DisplayUtils.dpToPx(
            5f,
            itemView.resources.displayMetrics
        ) - 4
        var paddingBottom = DisplayUtils.dpToPx(
            5f,
            itemView.resources.displayMetrics
        ) - 4
        if (StringUtils.equalsIgnoreCase(cmsSpaceInfo.spacingSetting, "custom", true)) {
            if (cmsSpaceInfo.paddingBottom != null) {
                val bottom = cmsSpaceInfo.paddingBottom!!.toInt()
                // Vertical percentages use screen height, not width: 2 on 2400px gives 2*2400/100
                // - 4 = 44.
                paddingBottom = bottom * contentHeight / 100 - 4
            }
            if (cmsSpaceInfo.paddingTop != null) {
                val top = cmsSpaceInfo.paddingTop!!.toInt()
                if (!ignoreTopPadding) {
                    paddingTop = top * contentHeight / 100 - 4
                }
            }
        }

        // Height is 17/18 of the width, truncated: 1028 gives 970.88, so 970.
        val actualHeight = (actualWidth * (1.0 * 17.0 / 18.0)).toInt()
        itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        videoView.playerLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                actualWidth,
                actualHeight
            )
        )
        // Skip reloading only when the page is already fully loaded
        if (videoView.isLoaded || videoView.videoPlayer.progress.value == null || videoView.videoPlayer.progress.value != 100) {
            // isLoaded is cleared before loading, so the view reports unloaded until something
            // sets it again.
            videoView.isLoaded = false
            videoView.videoPlayer.load(liveBuy.url)
        }
    }
}
