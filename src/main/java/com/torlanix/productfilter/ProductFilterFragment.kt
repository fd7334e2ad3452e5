package com.torlanix.productfilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import productfilter.FilterDialogContract
import productfilter.ProductFilterViewModel

/**
 * The filter panel of a filter dialog (its parent fragment): a keyword field editing the dialog's
 * filter, [fragmentHeight] px high (0: as its content). [keyword] is the text it opens with when
 * the filter has none.
 */
class ProductFilterFragment(private val keyword: String = "") : Fragment() {
    var fragmentHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).apply {
            id = View.generateViewId()
            hint = getString(app.main.R.string.product_filter_keyword_hint)
            if (fragmentHeight > 0) minimumHeight = fragmentHeight
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = requireParentFragment()
        val filter = (parent as FilterDialogContract).getFilterView()
        ViewModelProvider(parent)[ProductFilterViewModel::class.java].filterView = filter
        val field = view as EditText
        field.setText(filter.keyword.ifEmpty { keyword })
        filter.keyword = field.text.toString()
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter.keyword = s.toString()
            }
        })
    }
}
