package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import android.widget.Switch
import com.torlanix.R
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.torlanix.base.config.AppConfigHelper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi

/**
 * The start command (README): launches the app under Robolectric as a user would, from the
 * launcher, or from the deep link given as -Dstart.link=URL, follows the activities it starts,
 * then prints the texts visible on screen (and in a dialog or toast over it) and writes a PNG of the
 * window to target/start.png.
 * The server stand-ins run on 127.0.0.1 with the app's settings pointed at them; -Dstart.dc=true
 * turns the debug menu's DC switch on from the main screen's options menu, so that the main screen
 * is the server-driven app; -Dstart.shopId, start.closed, start.crm, start.latestVersion, start.alert
 * (code:message) and start.endedSession set what the shop stand-in answers at the start, and
 * start.offline=true points the app at a port where nothing answers.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestShop.use()
        // What the shop stand-in answers at the start (README, Start).
        System.getProperty("start.shopId")?.let { TestShop.shop.shopId = it.toInt() }
        System.getProperty("start.closed")?.let { TestShop.status.closed = it.toBoolean() }
        System.getProperty("start.crm")?.let { TestShop.status.crmEnabled = it.toBoolean() }
        System.getProperty("start.latestVersion")?.let { TestShop.status.latestAppVersion = it }
        System.getProperty("start.alert")?.split(":", limit = 2)?.let { TestShop.status.alert = it[0].toInt() to it.getOrElse(1) { "" } }
        // A session the shop ended is member 1's, who logged in on an earlier run.
        System.getProperty("start.endedSession")?.let { TestShop.signIn(); TestShop.status.endedSessions[1] = it }
        if (System.getProperty("start.offline") == "true") System.setProperty("torlanix.customDomain", "127.0.0.1:1")
        val dc = System.getProperty("start.dc") == "true"
        if (dc) {
            // A debug build, whose debug menu's DC switch takes the design API stand-in.
            // -Dstart.dcInitConfig=false: the design API has no init config for the shop's domain.
            val state = DesignApiState(AppConfigHelper.getDomain()).apply { if (System.getProperty("start.dcInitConfig") == "false") initConfigs.clear() }
            val design = ShopServer().registerDesignApi(state).start()
            System.setProperty("torlanix.designApi", design.baseUrl)
            System.setProperty("torlanix.debug", "true")
        }
        var activity = launch(System.getProperty("start.link"))
        if (dc) {
            // The main screen's options menu, its debug menu, and the DC switch there.
            shadowOf(activity).clickMenuItem(R.id.main_debug_menu)
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Switch>().single { it.text == "DC 測試開關" }.performClick()
            activity = follow(activity, shadowOf(activity).nextStartedActivity)
        }
        settle(activity, 3000)
        println("== on screen: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println(it) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("== dialog")
            visibleTexts(dialog.window!!.decorView).forEach { println(it) }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== window written to target/start.png")
    }

    companion object {
        /** Starts the launcher activity (or the deep link) and follows what it starts; returns the activity on top. */
        fun launch(link: String? = null): Activity {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val intent = if (link != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
            } else {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            }
            return follow(null, intent)
        }

        /** Starts [intent]'s activity and the screens it starts in turn; returns the one on top ([from] when there is none). */
        private fun follow(from: Activity?, first: Intent?): Activity {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            var intent = first ?: return from!!
            var top: Activity? = from
            repeat(10) {
                val info = context.packageManager.resolveActivity(intent, 0)!!
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.activityInfo.name) as Class<out Activity>
                top = Robolectric.buildActivity(type, intent.setClassName(context, type.name)).setup().get()
                settle(top!!)
                // the next screen of the app (a permission request, say, is not one)
                intent = generateSequence { shadowOf(top).nextStartedActivity }
                    .lastOrNull { context.packageManager.resolveActivity(it, 0) != null } ?: return top!!
            }
            return top!!
        }

        /** Lets the main looper and background work run for a while, drawing frames (Compose lays out when drawn). */
        fun settle(activity: Activity, millis: Long = 1500) {
            val canvas = Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
                activity.window.decorView.draw(canvas)
                Thread.sleep(10)
            }
        }

        fun visibleTexts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
