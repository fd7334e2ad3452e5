/*
 * Robolectric checks of the app's start and of how MainActivity handles Back. Every test reaches
 * MainActivity through the Launched rule. The rule starts DeepLinkActivity, then
 * WelcomePageActivity with the intent the first one started, then MainActivity with the intent the
 * welcome page started. Each test then inspects the fragment in content_frame, the main intent's
 * extras, a permission request, or the page a link leads to. Fragment commits and back presses
 * take effect only once the main looper is idled, so the tests idle it after each one.
 */
package com.torlanix

import android.content.Intent
import com.torlanix.product.ProductPages
import android.net.Uri
import android.os.Looper
import api.coroutines.TestShop
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.shopapp.ShopMainFragmentV2
import android.view.View
import android.view.ViewGroup
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import layouts.LayoutNavigatorImpl
import routing.FragmentNavigation
import com.torlanix.nineyirouter.TorlanixRouter
import routetype.RouteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import android.widget.TextView
import com.torlanix.product.ProductPageActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Destroys every activity started through it after each test, newest first. Before each test
     * it clears the cached view-model factory, so the new application gets its own.
     */
    @get:Rule
    val launched = Launched()


    /**
     * Only the intent's data string reaches Launched.app. For the ACTION_MAIN intents here it is
     * null, which starts the launcher path, and any link is rebuilt there as an ACTION_VIEW
     * intent.
     */
    private fun launchMain(intent: Intent): MainActivity {
        TestShop.use()
        return launched.app(intent.dataString)
    }

    /**
     * Null when content_frame holds no fragment, so an is check on it then gives false instead of
     * throwing.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun launcherReachesMainWithHomeTab() {
        val main = launchMain(Intent(Intent.ACTION_MAIN))
        assertTrue(main.shown() is ShopMainFragmentV2)
    }

    @Test
    fun deepLinkFlagsTravelToMain() {
        val main = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("torlanixref://payreturn/x?a=1")))
        // The !! fails the test at once if MainActivity was started with no extras.
        val extras = main.intent.extras!!
        // For a payreturn link, the ref and third-party-pay flags are set, the push-scheme flag is
        // not, and the link text arrives unchanged.
        assertTrue(extras.getBoolean("com.torlanix.welcomepageactivity.from.ref"))
        assertFalse(extras.getBoolean("com.torlanix.welcomepageactivity.from.pushscheme"))
        assertTrue(extras.getBoolean("com.torlanix.welcomepageactivity.from.thirdpartypay"))
        assertEquals("torlanixref://payreturn/x?a=1", extras.getString("com.torlanix.welcomepageactivity.url"))
    }

    @Test
    fun launchAsksForNotificationsOnceEvenWhenDenied() {
        val main = launchMain(Intent(Intent.ACTION_MAIN))
        val request = shadowOf(main).lastRequestedPermission
        // single() also fails if the launch asked for more than one permission at once.
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions.single())
        // -1 is PackageManager.PERMISSION_DENIED, so the user refuses.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        // The refusal still records that the request was made.
        assertTrue(main.prefsHelper.sharedPreferences.getBoolean("com.torlanix.reuqest.post.notification.permission", false))
        val again = launchMain(Intent(Intent.ACTION_MAIN))
        // Each activity has its own shadow, so null here means the second launch made no request
        // at all.
        assertEquals(null, shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun backPopsTheStackAndBringsAnyOtherPageBackHome() {
        val main = launchMain(Intent(Intent.ACTION_MAIN))
        val page = Fragment()
        // The page is added to the back stack, so the first Back should pop it rather than leave.
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, page).addToBackStack(null).commit()
        // Runs the asynchronous commit before Back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shown() is ShopMainFragmentV2)

        val tabs = main.findViewById<BottomNavigationView>(R.id.main_tabs)!!
        // Here another tab shows a page that is not on the back stack, and Back must switch to
        // home instead of finishing.
        tabs.selectedItemId = R.id.tab_trace
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, Fragment()).commit()
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shown() is ShopMainFragmentV2)
        assertEquals(R.id.tab_home, tabs.selectedItemId)
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPageWithASheetOnTheMainScreenClosesItOnBackFirst() {
        val main = launchMain(Intent(Intent.ACTION_MAIN))
        // The staff board, as a layout template's target opens it in the activity it is given.
        (LayoutNavigatorImpl(main).resolve(LayoutTemplateData(TargetInfo("IxroRixListFragment", "")), 1) as FragmentNavigation).apply { prepare() }.navigate(main)
        // Waits until the board has filled its list; await fails after 20 s.
        launched.await { main.findViewById<ViewGroup>(R.id.ixrorix_works)?.takeIf { it.childCount > 0 } }
        // Opens the sort sheet that the next Back is expected to close.
        main.findViewById<View>(R.id.ixrorix_sort)!!.performClick()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ixrorix_sort_sheet)!!.visibility)
        assertFalse(main.isFinishing)
        // With the sheet closed, the next Back leaves the app.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOnATabNeedsTwoPressesToExit() {
        val main = launchMain(Intent(Intent.ACTION_MAIN))
        // Selecting the tab swaps the fragment through a transaction, hence the idle before
        // checking it.
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shown() is BrivaNorFragmentV3)
        // The first Back on this tab does not finish the activity; the second does.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun deepLinkToARoutedPageOpensItInTheHolder() {
        // Registers ArgsFragment as a fragment route, so the link's TestPage segment has a page to
        // reach.
        TorlanixRouter.instance.register("com.torlanix.base.router.args.TestPage", RouteType.FRAGMENT, ArgsFragment::class.java.name)
        val main = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("torlanixref://shop/TestPage/7")))
        // Drains MainActivity's started intents until it finds the layout-template one; first()
        // throws if none has that action.
        val toPage = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == "com.torlanix.LAYOUT_TEMPLATE_TARGET" }
        val page = launched.start(ContentFragmentHolderActivity::class.java, toPage).supportFragmentManager.findFragmentById(R.id.content_frame)
        // The link's last segment, 7, reaches the fragment as its id argument.
        assertEquals("7", (page as ArgsFragment).requireArguments().getString("id"))
    }

    @Test
    fun aProductLinkOpensItsSalePageAndAValueThatIsNoneShowsThePagesError() {
        TestShop.use()
        // Follows the activities the launch starts until the product page for 101 appears.
        val page = launched.link("torlanixref://shop/ProductPageActivity/101", ProductPageActivity::class.java)
        // The sale page's texts include the product's name.
        assertTrue("Green Tea" in ProductPages(launched).texts(page, "Green Tea"))
        // With abc in place of a product number the page still opens, and the newest dialog must
        // carry the data_error text.
        val none = launched.link("torlanixref://shop/ProductPageActivity/abc", ProductPageActivity::class.java)
        val error = launched.await { ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        assertEquals(none.getString(R.string.data_error), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aLinkWithoutTheValueItsPageNeedsClosesInsteadOfOpeningIt() {
        TestShop.use()
        // This link carries no value after the page name, so the holder finishes instead of
        // showing the page.
        val holder = launched.link("torlanixref://shop/brands.BrandSalePageArg", ContentFragmentHolderActivity::class.java)
        assertTrue(holder.isFinishing)
    }
}
