package app.debugmenu

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.nineyirouter.RouteMeta
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routetype.RouteType

@RunWith(RobolectricTestRunner::class)
class ClearTopTest {
    @Test
    fun relaunchClearsTheScreensAboveMain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        for (hook in listOf(ClearTopWithInfo.instance, ClearTopWithInfoAlt.instance)) {
            val meta = RouteMeta("main", RouteType.ACTIVITY, MainActivity::class.java.name)
            meta.withInfo(hook)
            meta.navigate(app, null)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
