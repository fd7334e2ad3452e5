/*
 * Routes one click by kind: swapping the verify-code error layout for the input layout, copying a
 * text view's text to the clipboard, or forwarding to a search header's listener. Any kind other
 * than 0 or 1 takes the last branch.
 */
package app.ui.forgetcard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.o2o.O2OStoreView
import app.search.SearchHeaderView
import app.referee.link.ClipboardCopier
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment

/** `kind` selects the branch. */
class ViewStateClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as VerifyCodeFragment
                fragment.binding.errorLayout.visibility = View.GONE
                fragment.binding.inputLayout.visibility = View.VISIBLE
            }
            1 -> {
                val view = target as O2OStoreView
                // The clicked view itself must be an AppCompatTextView. Its own text is copied,
                // using the store view's context.
                val textView = v as AppCompatTextView
                val copier = ClipboardCopier(textView.text)
                copier.copy(view.context)
            }
            else -> (target as SearchHeaderView).listener?.onItemClick()
        }
    }
}
