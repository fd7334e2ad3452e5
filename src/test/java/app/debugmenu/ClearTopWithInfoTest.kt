/*
 * Checks that adding ClearTopWithInfo's shared instance as an init step of an activity route makes
 * navigate start that activity with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package app.debugmenu

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.torlanix.nineyirouter.RouteMeta
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routetype.RouteType

@RunWith(RobolectricTestRunner::class)
class ClearTopWithInfoTest {
    @Test
    fun routeStartedWithTheStepClearsTheTop() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val meta = RouteMeta("main", RouteType.ACTIVITY, AppCompatActivity::class.java.name)
        meta.addInit(ClearTopWithInfo.instance)
        meta.navigate(activity)
        val started = shadowOf(activity).nextStartedActivity
        // Masking with the flag compares only that bit, so any other flags the route adds do not
        // affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
