/*
 * Hosts one content-frame fragment and decides on first creation what to place in it. onCreate
 * registers back handling, the toolbar, the external intent helper and the event handler. It then
 * tries the route from the redirect arguments, and after that reads the intent action to build a
 * named fragment or to resolve a layout template destination. Finish requests, activity results
 * and back presses are relayed to whichever fragment currently sits in the content frame.
 */
package com.torlanix

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import backpress.RefereeLinkFragment
import backpress.RefereeLinks
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.base.backpressed.EnhancedBackPressedCallback
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.event.ContentHolderBackPressEvent
import events.EventBusProvider
import external.ExternalAppDestination
import external.ExternalDestination
import external.ExternalPageDestination
import fragments.CloseableFragment
import wallet.ui.NavigationHelper
import layoutnav.LayoutNavigatorHolder
import layouts.LayoutNavigatorImpl
import links.LinkDestination
import main.ActivityEvents
import main.ArgsFactory
import main.ExternalIntentHelper
import main.FragmentRouteCallback
import main.InitNavigationAction
import navargs.NavArgsLazy
import app.route.destinations.RouteBuilders
import routing.ActivityNavigation
import routing.FragmentNavigation

@StabilityInferred(parameters = 0)
class ContentFragmentHolderActivity :
  NyBaseDrawerActivity() {
  val contextHelper = NavigationHelper(this)
  /**
   * Created on first access, which happens in onCreate when the event handler is attached.
   */
  val lazyDependency = lazy { contextHelper.createEventHandler() }

  /**
   * Assigned in onCreate, and onNewIntent relies on that having already run.
   */
  lateinit var externalIntentHelper: ExternalIntentHelper
  override fun finish() {
    val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
    if (fragment is CloseableFragment) {
      fragment.onCloseRequested()
    }
    super.finish()
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Results reach the activity first and are then passed to the fragment in the content frame,
    // if there is one.
    supportFragmentManager.findFragmentById(R.id.content_frame)?.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.content_holder)

    RefereeLinks.register(this, ::backPressed)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

    externalIntentHelper = ExternalIntentHelper().also { it.activity = this }
    ActivityEvents.attachEventHandler(this, lazyDependency.value)

    // Routing runs only on first creation, because after recreation the fragment manager restores
    // the content frame. The helper is asked only in that case, and a true result means it took
    // the intent, so nothing below runs.
    if (savedInstanceState == null && !externalIntentHelper.handleIntent(intent)) {
      try {
        val args = NavArgsLazy(ContentRedirectActivityArgs::class, ArgsFactory(this))
        RouteBuilders.fragmentRoute(args.value.route, R.id.content_frame, FragmentRouteCallback(args, this))
          .start(this, null)
      } catch (e: Exception) {
        // Missing or unusable redirect arguments fall back to the intent action below
      }
      // The action checks run whether or not the redirect route above started, and a null action
      // ends onCreate here.
      if (intent.action ?: return == "com.torlanix.CONTENT_REDIRECT") {
        val targetName = intent.getStringExtra("targetName")
        val extraBundle = intent.getBundleExtra("targetArguments") ?: Bundle()
        // A missing targetName extra throws at the non-null assertion, and missing arguments
        // become an empty Bundle.
        val targetFragment =
          Fragment.instantiate(
            /* context = */ this,
            /* className = */ targetName!!,
            /* args = */ extraBundle
          )

        FragmentNavigation().apply {
          fragment = targetFragment
          containerId = R.id.content_frame
          navigate(this@ContentFragmentHolderActivity)
        }
      } else if (intent.action == "com.torlanix.LAYOUT_TEMPLATE_TARGET") {
        val shopId = intent.getIntExtra(".shopId", 0)
        val layoutTemplateData = intent.getParcelableExtra<LayoutTemplateData>("com.torlanix.extra.layoutTemplateData")
        val navigator = LayoutNavigatorHolder.navigator
        // With no navigator here, or below with no resolvable destination, the activity has
        // nothing to show and closes.
        if (navigator == null) {
          finish()
          return
        }

        // A destination is resolved only when the template data carries target info whose
        // targetType is set, and otherwise it stays null.
        val destination = layoutTemplateData?.targetInfo?.takeIf { it.targetType != null }
          ?.let { (navigator as LayoutNavigatorImpl)
            .resolve(layoutTemplateData, shopId) }
        if (destination == null) {
          finish()
          return
        }

        when (destination) {
          is ExternalDestination,
          is ExternalAppDestination,
          is ExternalPageDestination,
          is ActivityNavigation,
          is LinkDestination -> {
            // For these kinds the holder finishes right after handing off navigation, and only a
            // FragmentNavigation keeps it open.
            destination.navigate(this)
            finish()
          }
          is FragmentNavigation -> {
            // The fragment replaces the container contents with the stack popped, and prepare must
            // run before navigate.
            destination.mode = FragmentNavigation.TransitionMode.PopStackAndReplace
            destination.prepare()
            destination.navigate(this)
          }
          else -> {
            Log.e("ContentFragmentHolder", "skip navigate")
          }
        }
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    externalIntentHelper.handleIntent(intent)
  }

  override fun onResume() {
    super.onResume()
    ActivityEvents.setResumed(this, false)
  }

  fun initNavigation() {
    setNavigationAction(InitNavigationAction(this, 0))
  }

  private fun backPressed(callback: EnhancedBackPressedCallback) {
    // The event is posted on every back press, before deciding whether to dispatch.
    EventBusProvider.instance().post(ContentHolderBackPressEvent())

    val currentFragment =
      supportFragmentManager.findFragmentById(R.id.content_frame)

    // Default back handling is dispatched unless the current fragment is a RefereeLinkFragment
    // that reports it handled back itself.
    if (currentFragment !is RefereeLinkFragment || !currentFragment.isBackHandled) {
      callback.dispatch()
    }
  }
}
