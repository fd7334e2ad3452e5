package com.torlanix.product.relatedcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import product.relatedcategory.RelatedCategorySurfaceContent

/**
 * The product page's related categories in a bottom sheet: a click on one opens its product list
 * and closes the sheet.
 */
class ProductRelatedCategoryBottomSheetFragment : BottomSheetDialogFragment() {
    var relatedCategories: List<RelatedCategory> = emptyList()

    /** Told of the clicked category before its list opens. */
    var onRelatedCategoryClick: ((RelatedCategory) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val content = RelatedCategorySurfaceContent(this@ProductRelatedCategoryBottomSheetFragment)
            setContent { content() }
        }

    companion object {
        fun newInstance(relatedCategories: List<RelatedCategory>) =
            ProductRelatedCategoryBottomSheetFragment().apply { this.relatedCategories = relatedCategories }
    }
}
