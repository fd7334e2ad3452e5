/*
 * Checks that routing with WithTransitionInfo starts the registered activity and asks for the
 * enter_right and none_anim animations. The route is registered on the router's shared instance
 * and maps to a plain Activity, so no app screen is needed.
 */
package brabedor

import android.app.Activity
import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routetype.RouteType
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class WithTransitionInfoTest {
    @Test
    fun routedActivitySlidesInFromTheRight() {
        TorlanixRouter.instance.register("page.Slide", RouteType.ACTIVITY, Activity::class.java.name)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // withInfo attaches WithTransitionInfo to the route before navigate starts from the given
        // activity.
        TorlanixRouter.route("page.Slide").withInfo(WithTransitionInfo).navigate(from)
        assertEquals(Activity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        // Robolectric's shadow records the enter and exit resources passed to the pending
        // transition.
        assertEquals(R.anim.enter_right, shadowOf(from).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.none_anim, shadowOf(from).pendingTransitionExitAnimationResourceId)
    }
}
