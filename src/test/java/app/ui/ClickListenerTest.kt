/*
 * Follows the login route from a bare host activity into LoginMainActivity. A ClickListener with
 * code 2 on the login page opens PrivacyFragment in ContentFragmentHolderActivity. A
 * PopupClickListener with code 1 finishes the login page with the fade-in enter animation.
 */
package app.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.evlalin.PopupClickListener
import app.login.LoginFragmentPresenter
import app.route.destinations.RouteBuilders
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.login.LoginMainActivity
import com.torlanix.web.PrivacyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickListenerTest {
    @get:Rule
    val launched = Launched()

    /** On the login page (reached by its route), the privacy link opens the privacy page in the content holder; the close button finishes the page. */
    @Test
    fun loginPagePrivacyLinkAndClose() {
        TestShop.use()
        // A plain FragmentActivity is enough to navigate from, and the intent it would start is
        // read back from its shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouteBuilders.loginRoute().navigate(host)
        // Starting LoginMainActivity with the captured intent keeps whatever extras the route put
        // in it.
        val login = launched.start(LoginMainActivity::class.java, shadowOf(host).nextStartedActivity)
        // The login page must be the fragment in content_frame; the cast fails otherwise.
        val page = login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginFragmentPresenter
        // The view passed in is a throwaway, so only the page and the code decide what the click
        // does.
        ClickListener(page, 2).onClick(View(login))
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(login).nextStartedActivity)
        assertTrue(holder.supportFragmentManager.findFragmentById(R.id.content_frame) is PrivacyFragment)
        PopupClickListener(page, 1).onClick(View(login))
        assertTrue(login.isFinishing)
        // The enter transition recorded on finish must be the app's fade_in resource.
        assertEquals(app.main.AnimationResources.fade_in, shadowOf(login).pendingTransitionEnterAnimationResourceId)
    }
}
