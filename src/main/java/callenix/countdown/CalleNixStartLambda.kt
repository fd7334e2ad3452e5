/*
 * Passes the received string as adId to checkAdDeletes, deferred through the ad image view's post
 * queue.
 */
package callenix.countdown

import com.torlanix.callenix.CalleNix

internal class CalleNixStartLambda(val calleNix: CalleNix) : (String) -> Unit {

    override fun invoke(url: String) {
        calleNix.binding.adImage.post {
            calleNix.checkAdDeletes(
                adId = url
            )
        }
    }
}
