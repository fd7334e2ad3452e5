package com.torlanix.productfilter

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.selrinor.FragmentClickListener
import filteroption.BrandFilterSelected
import filteroption.FilterValue
import productfilter.FilterDialogContract
import productfilter.ProductFilterViewModel

/**
 * The filter panel of a filter dialog (its parent fragment): a keyword field and the price range
 * editing the dialog's filter, and the brands it offers (a pick closes the dialog with that
 * brand), [fragmentHeight] px high (0: as its content). [keyword] is the text it opens with when
 * the filter has none.
 */
class ProductFilterFragment(private val keyword: String = "") : Fragment() {
    var fragmentHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            if (fragmentHeight > 0) minimumHeight = fragmentHeight
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = requireParentFragment()
        val filter = (parent as FilterDialogContract).getFilterView()
        val viewModel = ViewModelProvider(parent)[ProductFilterViewModel::class.java]
        viewModel.filterView = filter
        val panel = view as LinearLayout
        panel.addView(field(app.main.R.string.product_filter_keyword_hint, filter.keyword.ifEmpty { keyword }, InputType.TYPE_CLASS_TEXT) { filter.keyword = it })
        filter.keyword = filter.keyword.ifEmpty { keyword }
        panel.addView(field(com.torlanix.R.string.product_filter_min_price, filter.minPrice, InputType.TYPE_CLASS_NUMBER) { filter.minPrice = it })
        panel.addView(field(com.torlanix.R.string.product_filter_max_price, filter.maxPrice, InputType.TYPE_CLASS_NUMBER) { filter.maxPrice = it })
        filter.brands.forEach { (id, name) ->
            panel.addView(TextView(requireContext()).apply {
                text = name
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    viewModel.filterValue = FilterValue(BrandFilterSelected(id, name, filter.minPrice, filter.maxPrice))
                    FragmentClickListener(parent, 1).onClick(it)
                }
            })
        }
    }

    /** A field of the filter, showing [value], that hands each edit to [onEdit]. */
    private fun field(hint: Int, value: String, type: Int, onEdit: (String) -> Unit) = EditText(requireContext()).apply {
        id = View.generateViewId()
        this.hint = getString(hint)
        inputType = type
        setText(value)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onEdit(s.toString())
        })
    }
}
