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
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.ServerType
import com.torlanix.base.config.AppConfigHelper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import quasatra.QuasaTraProvider
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi

/**
 * The start command (README): launches the app under Robolectric as a user would, from the
 * launcher, or from the deep link given as -Dstart.link=URL, follows the activities it starts,
 * then prints the texts visible on screen and writes a PNG of the window to target/start.png.
 * The server stand-ins run on 127.0.0.1 with the app's settings pointed at them; -Dstart.dc=true
 * does what the debug menu's DC switch does, so that the main screen is the server-driven app.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestShop.use()
        if (System.getProperty("start.dc") == "true") {
            // -Dstart.dcInitConfig=false: the design API has no init config for the shop's domain.
            val state = DesignApiState(AppConfigHelper.getDomain()).apply { if (System.getProperty("start.dcInitConfig") == "false") initConfigs.clear() }
            val design = ShopServer().registerDesignApi(state).start()
            QuasaTraProvider.app = QuasaTraApp(AppConfigHelper.getDomain(), "zh-tw", design.baseUrl, ServerType.Development)
        }
        val activity = launch(System.getProperty("start.link"))
        settle(activity, 3000)
        println("== on screen: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println(it) }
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
            var intent = if (link != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
            } else {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            }
            var top: Activity? = null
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
