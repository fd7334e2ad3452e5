/*
 * Binds each view-model LiveData to the binding with viewLifecycleOwner, so a recreated view is
 * redrawn from the retained view model's latest values. Pay apps become radio buttons whose clicks
 * set the view model's selectedApp, and the checkout button hands that choice to AppInfoHandler.
 * Event LiveData are reached through their lazy holders' values and cast to each event's payload
 * type.
 */
package com.torlanix.module.shoppingcart.ui.melnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.melnolor.AppInfoHandler
import app.melnolor.BannerVisibilityUpdater
import app.melnolor.CheckoutHintUpdater
import app.melnolor.ErrorDialogShower
import app.melnolor.ErrorEvent
import app.melnolor.GoHomeDialogShower
import app.melnolor.LoginRepository
import app.melnolor.MelnoLorViewModelFactory
import app.melnolor.ProductCartQty
import app.melnolor.ProductListRenderer
import app.melnolor.ShowNotInstalledDialogAction
import app.melnolor.ToggleBindingVisibility
import app.melnolor.UpdateShippingFee
import app.melnolor.UpdateShippingFeeDiscount
import app.melnolor.UpdateTotalPrice
import app.melnolor.WebRouteHandler
import cms.R as CmsR
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * The one-page quick checkout (route MelnoLorOrderInfoPopup, argument "key", its cart's id): the order's
 * products, discounts, shipping and total, a choice of payment app, and checkout, which opens the
 * chosen app's payment page.
 */
class MelnoLorOrderInfoPopup : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: MelnoLorOrderInfoPopupBinding

    /**
     * Scoped to this fragment, so it outlives view recreation; MelnoLorViewModelFactory builds it.
     */
    val melnoLorViewModel: MelnoLorViewModel by lazy {
        ViewModelProvider(this, MelnoLorViewModelFactory())[MelnoLorViewModel::class.java]
    }

    val shopType get() = melnoLorViewModel.shopType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment adds the returned root itself.
        binding = MelnoLorOrderInfoPopupBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = melnoLorViewModel
        val owner = viewLifecycleOwner
        // Both flags drive the same visibility toggle, so whichever changed last decides it.
        vm.showLoading.observe(owner, ToggleBindingVisibility(this)::invoke)
        vm.loading.observe(owner, ToggleBindingVisibility(this)::invoke)
        // A closed order can't be paid (closed is known by the time the loaded order's actions come).
        vm.actionStateData().observe(owner) { binding.checkoutButton.isEnabled = it.enablePayment && vm.closed.value != true }
        vm.headerState.observe(owner) { binding.orderNo.text = it.orderNo }
        vm.paymentMethodState.observe(owner) { binding.paymentMethod.text = it }
        vm.discountState.observe(owner) {
            // Shown as negative and then colored red: a discount of 50 reads -$50.
            setPriceText(binding.memberDiscount, it.memberDiscount, true)
            updateDiscountView(this, binding.memberDiscount)
        }
        vm.shippingFeeTitleState.observe(owner) { binding.shippingFeeTitle.text = it }
        vm.shippingFeeState.observe(owner, UpdateShippingFee(this)::invoke)
        vm.shippingFeeDiscountState.observe(owner, UpdateShippingFeeDiscount(this)::invoke)
        vm.totalPriceState.observe(owner, UpdateTotalPrice(this)::invoke)
        vm.orderNote.observe(owner) { binding.orderNote.text = it }
        vm.products.observe(owner, ProductListRenderer(this)::invoke)
        vm.statusInfo.observe(owner, BannerVisibilityUpdater(this)::invoke)
        vm.closed.observe(owner, CheckoutHintUpdater(this)::invoke)
        vm.payApps.observe(owner) { apps ->
            binding.payApps.removeAllViews()
            apps.forEachIndexed { index, app ->
                binding.payApps.addView(RadioButton(requireContext()).apply {
                    // Index plus one keeps each id positive and distinct within the group.
                    id = index + 1
                    text = app.displayName()
                    // A rebuilt list keeps the chosen app checked; clicks, not the group, update
                    // the choice.
                    isChecked = app == vm.selectedApp.value
                    setOnClickListener { vm.selectedApp.value = app }
                })
            }
        }
        // Only a null choice clears the group; a chosen app is checked by its own button's click
        // or by a rebuild.
        vm.selectedApp.observe(owner) { app -> if (app == null) binding.payApps.clearCheck() }
        // Each cast must match the payload its event carries, or ClassCastException is thrown.
        vm.errorEvent.value.observe(owner) { ShowNotInstalledDialogAction(this)(it as ProductCartQty) }
        vm.alertEvent.value.observe(owner) { ErrorDialogShower(this)(it as ErrorEvent) }
        vm.goHomeEvent.value.observe(owner) { GoHomeDialogShower(this)(it as LoginRepository) }
        vm.webRoute.value.observe(owner) { WebRouteHandler(this)(it as String) }
        // Allowing state loss lets the dismiss run even after the fragment's state is saved.
        vm.popupState.observe(owner) { if (it.action == MelnoLorViewModel.PopupAction.DismissPopup) dismissAllowingStateLoss() }
        // The choice can still be null before the order's apps arrive.
        binding.checkoutButton.setOnClickListener { AppInfoHandler(this)(vm.selectedApp.value) }
        // Runs only on first creation, so a recreation doesn't fetch the order again; a missing
        // key loads with an empty string.
        if (savedInstanceState == null) vm.load(requireArguments().getString("key").orEmpty())
    }

    companion object {
        private val PRICE = DecimalFormat("#,##0.##")

        /** "$1,234", or "-$50" when isNegative. */
        @JvmStatic
        fun setPriceText(textView: TextView, price: BigDecimal, isNegative: Boolean) {
            // The minus goes before the dollar sign: 1234.5 with isNegative gives -$1,234.5.
            textView.text = (if (isNegative) "-$" else "$") + PRICE.format(price)
        }

        @JvmStatic
        fun bindPrice(textView: TextView, price: BigDecimal, isNegative: Boolean) = setPriceText(textView, price, isNegative)

        /** Discounts are shown in red. */
        @JvmStatic
        fun updateDiscountView(popup: MelnoLorOrderInfoPopup, textView: TextView) {
            // Colors the given text view; popup only supplies the context.
            textView.setTextColor(popup.requireContext().getColor(CmsR.color.cms_color_regularRed))
        }
    }
}
