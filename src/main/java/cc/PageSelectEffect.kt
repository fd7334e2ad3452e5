package cc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import q4.CouponMainTabEnum

/** The fragment result a page of the coupon main page sends to turn to a tab (its name under [KEY_TAB]). */
const val REQUEST_SELECT_PAGE = "coupon_main_select_page"
const val KEY_TAB = "tab"

/** Hands the tabs that the page's fragments ask for to [callback] while this is shown. */
@Composable
fun PageSelectEffect(fragmentManager: FragmentManager, callback: PageSelectListener) {
    val owner = LocalContext.current as LifecycleOwner
    DisposableEffect(fragmentManager, callback) {
        fragmentManager.setFragmentResultListener(REQUEST_SELECT_PAGE, owner) { _, result ->
            result.getString(KEY_TAB)?.let { callback.selectPage(CouponMainTabEnum.valueOf(it)) }
        }
        onDispose { fragmentManager.clearFragmentResultListener(REQUEST_SELECT_PAGE) }
    }
}
