package app.debugmenu

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.torlanix.R

/**
 * The debug menu's screen, which MainActivity opens from its options menu in debug builds: each
 * entry of [DebugMenu] as a row that runs it when tapped, a switch that hands on its new state,
 * a text field showing the stored value that hands on the text when done, or a group's title
 * over its entries.
 */
object DebugMenuDialog {
    @JvmStatic
    fun show(context: Context): AlertDialog {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 16, 48, 16)
        }
        DebugMenu(context).items.forEach { add(list, it) }
        return AlertDialog.Builder(context).setTitle(R.string.debug_menu).setView(ScrollView(context).apply { addView(list) }).show()
    }

    private fun add(list: LinearLayout, item: DebugItem) {
        val context = list.context
        val row = when (item) {
            is SpacingItemDecoration -> TextView(context).apply {
                setPadding(0, 24, 0, 24)
                setOnClickListener { item.onClick() }
            }
            is LoyaltyPointManager -> Switch(context).apply { isChecked = item.checked; setOnCheckedChangeListener { _, on -> item.onClick(on) } }
            is CouponStoreUiState -> EditText(context).apply {
                hint = item.title
                setText(item.placeholder)
                setSingleLine()
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { view, _, _ -> item.onResult(view.text.toString()); true }
            }
            else -> TextView(context).apply { setTypeface(null, Typeface.BOLD) }
        }
        if (item !is CouponStoreUiState) (row as TextView).text = item.title
        list.addView(row)
        if (item is DebugGroup) item.items.forEach { add(list, it) }
    }
}
