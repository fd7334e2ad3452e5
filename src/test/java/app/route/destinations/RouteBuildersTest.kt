/*
 * Checks the route builders: a fragment route gets its container id before the caller's init runs,
 * an unknown path gets the caller's init but no container, an activity path is refused, and the
 * coupon and login routes carry their arguments.
 */
package app.route.destinations

import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routeinfo.RoutingNames
import routetype.RouteType

@RunWith(RobolectricTestRunner::class)
class RouteBuildersTest {

    @Test
    fun fragmentRouteSetsContainerBeforeTheCallersInit() {
        // Registering the path as a fragment route is what lets fragmentRoute find it; the unknown
        // path further down is never registered.
        TorlanixRouter.instance.register("page.Frag", RouteType.FRAGMENT, "x.Frag")
        var containerSeen = 0
        // The init lambda copies containerId while it runs, so 42 is seen only if the container
        // was set before the caller's init. Set afterwards, containerSeen would stay 0.
        val info = RouteBuilders.fragmentRoute("page.Frag", 42) { containerSeen = it.containerId; it.setArgs(TokenArgs("t")) }.info()
        assertEquals(42, containerSeen)
        assertEquals("t", info.args.getString("token"))
        // an unknown path gets no container but still the caller's init
        val unknown = RouteBuilders.fragmentRoute("page.Nothing", 42, StringValueInit("v")).info()
        assertEquals(0, unknown.containerId)
        assertEquals("v", unknown.args.getString("value"))
    }

    /**
     * Passing an activity's path to fragmentRoute must throw, so the test passes only on
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun fragmentRouteRefusesActivityRoutes() {
        RouteBuilders.fragmentRoute(RoutingNames.routingMainActivity, 42, null)
    }

    @Test
    fun couponAndLoginRoutesCarryTheirArgs() {
        // Only couponId 5 and from "list" are checked; the middle argument 9 is passed but not
        // asserted.
        val coupon = RouteBuilders.couponDetailRoute(5L, 9L, "list").info().args
        assertEquals(5L, coupon.getLong("couponId"))
        assertEquals("list", coupon.getString("from"))
        val login = RouteBuilders.loginRoute()
        assertEquals(RoutingNames.routingLoginMainActivity, login.path)
        // With true as the default, false here means the login route stores clearBackStack as
        // false.
        assertFalse(login.info().args.getBoolean("clearBackStack", true))
    }
}
