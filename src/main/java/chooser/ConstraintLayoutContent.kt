/*
 * Lays out the coupon store chooser inside a ConstraintLayout scope: a keyword field pinned to the
 * top, a lazy list of stores below it and a submit button pinned to the bottom. Edits, row taps
 * and submit go to action objects built on the view model, while changes of its states trigger
 * result handling and navigation.
 */
package chooser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.route.destinations.RouteBuilders
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.module.coupon.uiv2.take.BelowReferenceConstraints
import com.torlanix.module.coupon.uiv2.take.BottomStartEndConstraints
import com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity
import com.torlanix.module.coupon.uiv2.take.CouponStoreViewModel
import com.torlanix.module.coupon.uiv2.take.FilterKeywordAction
import com.torlanix.module.coupon.uiv2.take.ResultEventCoroutine
import com.torlanix.module.coupon.uiv2.take.SelectStoreAction
import com.torlanix.module.coupon.uiv2.take.SubmitCheckAction
import com.torlanix.module.coupon.uiv2.take.TopStartEndConstraints
import com.torlanix.R

/**
 * The store choice: a keyword field on top, the stores to tick below it and the submit button at
 * the bottom, above [bottomPadding]. The view model's states open their dialogs.
 */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutContent(viewModel: CouponStoreViewModel, activity: CouponStoreChooseActivity, bottomPadding: Dp) {
    val (search, list, submit) = createRefs()
    val stores by viewModel.shownStores.collectAsState()
    val checked by viewModel.checkedState.collectAsState()
    val state by viewModel.uiState.collectAsState()
    val usedCouponId by viewModel.usedCouponId.collectAsState()
    // A local copy seeded once from the view model, so the field shows each keystroke at once.
    var keyword by remember { mutableStateOf(viewModel.keyword) }

    // Each edit updates the local text first, then hands the same text to FilterKeywordAction.
    OutlinedTextField(
        value = keyword,
        onValueChange = { keyword = it; FilterKeywordAction(viewModel)(it) },
        modifier = Modifier.constrainAs(search, TopStartEndConstraints).padding(8.dp),
        singleLine = true,
    )
    // The extra 64 dp over bottomPadding leaves room at the bottom for the submit button.
    LazyColumn(modifier = Modifier.constrainAs(list, BelowReferenceConstraints(search, bottomPadding + 64.dp))) {
        // Rows are keyed by store id, so they keep their identity when the filtered list changes.
        items(stores, key = { it.id }) { store ->
            Row(Modifier.fillMaxWidth().clickable { SelectStoreAction(viewModel)(store) }.padding(8.dp)) {
                // With no onCheckedChange, the box only reflects store.checked; ticking happens
                // through the row's click.
                Checkbox(checked = store.checked, onCheckedChange = null)
                Text(store.storeName, Modifier.padding(start = 8.dp))
            }
        }
    }
    // Enabled only while the view model's checkedState is true.
    Button(
        onClick = SubmitCheckAction(viewModel),
        enabled = checked,
        modifier = Modifier.constrainAs(submit, BottomStartEndConstraints).padding(8.dp, 8.dp, 8.dp, bottomPadding + 8.dp),
    ) {
        Text(stringResource(R.string.coupon_store_selector_double_check_hint_confirm))
    }

    // Restarts ResultEventCoroutine whenever uiState changes, cancelling the run started for the
    // previous state.
    LaunchedEffect(state) { ResultEventCoroutine(activity).run() }
    // When usedCouponId becomes non-null, opens that coupon's detail for the current shop and
    // closes the chooser; a null value does nothing.
    LaunchedEffect(usedCouponId) {
        usedCouponId?.let {
            RouteBuilders.couponDetailRoute(it, AppConfigHelper.getShopId().toLong(), "CouponStoreChoose").navigate(activity)
            activity.finish()
        }
    }
}
