/*
 * Shows a bottom sheet that hosts a product filter panel for one brand. onAttach builds a filter
 * controller from the brand's tab state, and onViewCreated puts a ProductFilterFragment into the
 * container and wires the close, confirm and clear buttons. Confirm applies the filter and clear
 * clears it, both through the shared filter view model, before the sheet dismisses.
 */
package com.torlanix.productbrand.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import brandinfo.ProductBrandTabState
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.productfilter.ProductFilterFragment
import filterpanel.ProductFilterConfig
import filterpanel.ProductFilterController
import productfilter.FilterDialogContract
import productfilter.FilterView
import productfilter.ProductFilterViewModel
import theme.ThemeManager
import viewmodel.FragmentViewModelDelegate
import com.torlanix.R

class ProductBrandFilterBottomSheetDialogFragment(
    private val brandId: String,
    val brandPosition: Int,
    val brandFilterInfo: ProductBrandTabState,
) : NyBottomSheetDialogFragment(), FilterDialogContract {

    override fun getFilterView(): FilterView {
        // Until onAttach runs, filterController is null, so each call builds a new controller with
        // the default ProductFilterConfig and does not store it.
        return filterController ?: ProductFilterController(
            context = requireContext(),
            config = ProductFilterConfig()
        )
    }

    private var filterController: ProductFilterController? = null

    /**
     * Reading this goes through the view-model delegate, so it may create the view model on first
     * access.
     */
    val filterValue get() = productFilterViewModel.filterValue

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(
            R.layout.salepage_list_product_filter_fragment,
            container,
            false
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val filterInfo = brandFilterInfo
        // Built here because a context is first available at attach. A later attach replaces the
        // previous controller.
        filterController = ProductFilterController(
            context = context,
            config = filterInfo.filterConfig(),
            useFeatureFlag = filterInfo.useFeatureFlag
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Limits the filter panel to 75% of the screen height
        fun getProductFilterFragment(brandId: String): ProductFilterFragment {
            return ProductFilterFragment(brandId).apply {
                // For example, a screen 2000 px tall gives 2000 * 0.75 = 1500 px.
                this.fragmentHeight = (view.context.resources.displayMetrics.heightPixels * 0.75).toInt()
            }
        }
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container, getProductFilterFragment(brandId)
            )
            .commitAllowingStateLoss()

        view.findViewById<TextView>(
            R.id.product_filter_close_icon
        )!!.setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.product_filter_confirm_button)!!
            .let {
                ThemeManager.getInstance().applyButtonStyle(it)

                it.setOnClickListener {
                    // The filter is applied before dismissing, so the view model holds the new
                    // value when the sheet closes.
                    productFilterViewModel.applyFilter()
                    dismiss()
                }
            }
        view.findViewById<TextView>(R.id.product_filter_clear_filter_button)!!
            .setOnClickListener {
                // Clears the selection in the view model and then closes the sheet, without a
                // separate apply step.
                productFilterViewModel.clearFilter()
                dismiss()
            }
    }

    /**
     * The factory runs only if the delegate has no existing ProductFilterViewModel for this
     * fragment.
     */
    private val productFilterViewModel by FragmentViewModelDelegate(
        viewModelClass = ProductFilterViewModel::class,
        fragment = this,
        factory = { ProductFilterViewModel() },
    )
}
