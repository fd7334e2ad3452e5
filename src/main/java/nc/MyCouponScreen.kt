/*
 * Renders the collected-coupons view as one column: an overdue notice when the count is above
 * zero, a filter label, and a lazy list of the view model's coupons. Tapping the label opens the
 * filter picker, and its result is written back into the view model's filter. Tapping a coupon
 * opens that coupon's detail through the coupon main page's list presenter.
 */
package nc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.torlanix.R
import com.torlanix.data.model.cytero.v2.CouponFilterSetting
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import ic.CouponMainUiState
import mc.MyCouponContent

/** The member's collected coupons with their filter and how many of them are overdue. */
@Composable
fun MyCouponScreen(modifier: Modifier, content: MyCouponContent, onceAccessCountOverdue: Int, uiState: CouponMainUiState) {
    val viewModel = content.viewModel
    Column(modifier) {
        if (onceAccessCountOverdue > 0) Text(stringResource(R.string.coupon_main_overdue, onceAccessCountOverdue))
        Text(stringResource(R.string.coupon_main_filter), Modifier.clickable {
            // The picker's choices are the distinct coupon kinds among all coupons, in first-seen
            // order; a coupon with no kind adds no choice.
            val setting = CouponFilterSetting(viewModel.all.value.mapNotNull { it.coupon.kind }.distinct())
            // The current filter is passed in twice, and whatever the picker hands back replaces
            // the view model's filter.
            content.launchFilter.launchFilter(viewModel.filter.value, setting, viewModel.filter.value) { viewModel.filter.value = it }
        })
        // The cast throws ClassCastException if the lifecycle owner is any other class. The
        // presenter is fetched once for each run of the list's content, not once per row.
        LazyColumn {
            // The content's lifecycle owner is the coupon main page, whose list presenter opens a coupon.
            val presenter = (content.lifecycleOwner as CouponMainActivityV2).listComponent.presenterProvider.get()!!
            items(viewModel.coupons) { Text(it.coupon.title.orEmpty(), Modifier.clickable { presenter.openDetail(it.coupon.id) }) }
        }
    }
}
