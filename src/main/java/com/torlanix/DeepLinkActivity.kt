/*
 * Receives incoming links and either completes a pending sign-in step in the session or forwards
 * the link to WelcomePageActivity. The forward carries a Bundle describing the link: scheme
 * checks, payment host checks, the widget action and the full URL. The activity finishes itself
 * after each of these outcomes.
 */
package com.torlanix

import android.app.Activity
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.utils.WidgetAction
import main.PayCallbackHostMatcher
import main.PayCancelHostMatcher
import main.PayHostMatcher
import main.PayRedirectHostMatcher
import main.PayResultHostMatcher
import main.PayReturnHostMatcher

@StabilityInferred(parameters = 1)
public class DeepLinkActivity : Activity() {

    fun hostMatches(condition: (String) -> Boolean): Boolean {
        // A link with no data or no host never matches, so the condition is not called.
        val host = intent.data?.host ?: return false
        return condition(host)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop's third-party login page returns here with the account's access token, and
        // LINE's login page (host linebinding) with its code: the page that waits for it goes on.
        val session = app.session.SessionManager.getInstance()
        val accessToken = intent.data?.getQueryParameter("accessToken")
        // The access token is read from any host, while the code counts only for the linebinding
        // host.
        val lineCode = intent.data?.takeIf { it.host == "linebinding" }?.getQueryParameter("code")
        if (session.isWaitingForThirdPartyLogin && !accessToken.isNullOrEmpty()) {
            session.accessToken = accessToken
            finish()
            return
        }
        if (session.isWaitingForLineBinding && !lineCode.isNullOrEmpty()) {
            // Only the line binding wait flag is cleared here, and both early exits finish without
            // opening the welcome page.
            session.isWaitingForLineBinding = false
            session.lineAuthCode = lineCode
            finish()
            return
        }

        val params = Bundle().apply {
            putBoolean(
                "com.torlanix.welcomepageactivity.from.ref",
                AppConfigHelper.isRefScheme(intent.scheme) || intent.scheme == getString(R.string.ref_scheme)
            )

            putBoolean(
                "com.torlanix.welcomepageactivity.from.pushscheme",
                intent.scheme == getString(R.string.push_scheme)
            )

            // True when any of the six payment host matchers accepts the host, and the chain stops
            // at the first match.
            putBoolean(
                "com.torlanix.welcomepageactivity.from.thirdpartypay",
                hostMatches(PayHostMatcher.INSTANCE) ||
                    hostMatches(PayCallbackHostMatcher.INSTANCE) ||
                    hostMatches(PayReturnHostMatcher.INSTANCE) ||
                    hostMatches(PayResultHostMatcher.INSTANCE) ||
                    hostMatches(PayRedirectHostMatcher.INSTANCE) ||
                    hostMatches(PayCancelHostMatcher.INSTANCE)
            )

            // Stored under the WidgetAction class's simple name, and an absent extra is stored as
            // null.
            putString(
                "com.torlanix.welcomepageactivity.widget.action",
                intent.getStringExtra(WidgetAction::class.simpleName)
            )

            putString(
                "com.torlanix.welcomepageactivity.url",
                intent.data?.toString()
            )
        }

        // From here on, intent names this new Intent, while the values above were read from the
        // activity's own intent.
        val intent = Intent(this, WelcomePageActivity::class.java).apply {
            putExtras(params)
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Only these two exceptions trigger a retry with every extra dropped, so the welcome
            // page opens without the link details. Any other exception is rethrown after finally
            // runs.
            if (e is BadParcelableException || e is ClassNotFoundException) {
                intent.replaceExtras(Bundle())
                startActivity(intent)
            } else {
                throw e
            }
        } finally {
            finish()
        }
    }
}
