/*
 * Applies a theme's colours to the passcode entry screen: it stores the three parsed colours in
 * the view model, sets the status bar colour, and paints the root, toolbar and progress bar. A
 * null theme is ignored.
 */
package app.wallet.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.ThemeData
import com.garravio.sdk.wallet.view.SimpleToolBar

internal class WalletColorApplier(
    private val fragment: PasscodeEnterFragment,
    private val rootLayout: View,
    private val toolBar: SimpleToolBar,
    private val progressBar: ProgressBar
): Function1<ThemeData?, Unit> {
    override fun invoke(theme: ThemeData?) {
        theme ?: return
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and this
        // happens before any view is changed.
        fragment.viewModel.paymentResult.value = PaymentInfo2(
            primaryColor = Color.parseColor(theme.color.primaryColor),
            minorColor = Color.parseColor(theme.color.minorColor),
            highlightColor = Color.parseColor(theme.color.highlightColor)
        )
        val primaryColor = Color.parseColor(theme.color.primaryColor)
        rootLayout.setBackgroundColor(primaryColor)
        fragment.activityViewModel.statusBar.value =
            ColorValue(primaryColor, false)

        toolBar.setBackgroundColor(primaryColor)
        progressBar.indeterminateTintList = ColorStateList.valueOf(primaryColor)
        // The minor colour goes to the toolbar's title and to its t and o calls.
        val textColor = Color.parseColor(theme.color.minorColor)
        toolBar.t(textColor)
        toolBar.setTitleColor(textColor)
        toolBar.o(textColor)
    }
}
