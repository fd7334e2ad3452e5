package app.referee.link

import android.view.View

object ViewClickBinder {
    /** Runs [action] on each click of [view]. */
    @JvmStatic
    fun bindClick(view: View, action: () -> Unit) = view.setOnClickListener { action() }
}
