/*
 * Inflates a 400dp-tall debug panel that mirrors a log LiveData and scrolls to its end on each
 * update, with a button that opens the cookie checker for the latest URL; call bindLogs to wire
 * both.
 */
package debuglog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.torlanix.module.shoppingcart.v2.ShoppingCartV2Activity
import app.util.DimensionUtils
import shoppingcart.R
import viewutils.bindView

class DebugLogView(context: Context) : FrameLayout(context, null, 0) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    private val logView: TextView by bindView(R.id.log, this)

    private val cookieCheckerButton: TextView by bindView(R.id.cookieChecker, this)

    init {
        inflater.inflate(R.layout.shoppingcart_debug_log_dialog, this, true)
        // The height is 400dp converted to pixels for this screen's density, and the width fills
        // the parent.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(400F, context.resources.displayMetrics)
        )
    }

    @SuppressLint("SetTextI18n")
    fun bindLogs(owner: LifecycleOwner, log: LiveData<CharSequence>, url: LiveData<String>) {
        log.observe(owner) {
            logView.text = it
            // Posting defers the scroll until the new text has been laid out, so the child height
            // is current.
            post(::scrollToBottom)
        }

        cookieCheckerButton.setOnClickListener {
            (context as? ShoppingCartV2Activity)?.supportFragmentManager?.let {
                // Showing a dialog after the fragment manager has saved state would throw, so the
                // click does nothing then.
                if (it.isStateSaved) return@setOnClickListener
                val dialog = CookieCheckerDialogFragment.newInstance(url.value ?: "")
                dialog.show(it, "CookieCheckerDialogFragment")
            }
        }
    }

    private fun scrollToBottom() {
        scrollView.smoothScrollTo(0, scrollView.getChildAt(0).height)
    }

    private val scrollView: NestedScrollView by bindView(R.id.logScroll, this)
}
