/*
 * Fetches the shop's flat category list through Retrofit and shows it in a bottom sheet as an
 * indented tree of radio buttons. onCreateView returns a column holding only the title right away,
 * and the rows are added later by a coroutine once the call returns. A failure goes to
 * ErrorHandler and leaves only the title. The flat list is nested by parentId under an "all" item
 * with id 0, then laid out depth-first. Tapping any row passes its item to listener and closes the
 * sheet.
 */
package com.torlanix.categorytree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import app.error.ErrorHandler
import categorytree.CategoryTreeItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.annotations.SerializedName
import com.torlanix.base.config.AppSettings
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's category calls. */
interface CategoryTreeService {
    @GET("webapi/ShopCategory/GetList")
    suspend fun getCategories(@Query("shopId") shopId: Int): Response<ReturnCode<List<ShopCategory>>>
}

/** A shop category; [parentId] null for a top one. */
data class ShopCategory(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("ParentId") val parentId: Int?,
)

/**
 * A sheet of the shop's category tree (arguments: the title, "key.category.tree.title", and the
 * category checked, "key.category.tree.selected.id"; 0: all), loaded from the shop. A pick goes to
 * [listener] and closes the sheet.
 */
class CategoryTreeBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * When this is null, a tap only closes the sheet.
     */
    var listener: ((CategoryTreeItem) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(requireContext()).apply { text = arguments?.getString(KEY_TITLE) })
        // A missing key or missing arguments give 0, which checks the "all" row.
        val selected = arguments?.getInt(KEY_SELECTED_ID) ?: 0
        // The view's lifecycle scope cancels the call if the view is destroyed before the response
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val categories = ApiResponses.parse(
                    ApiServiceProvider.create(CategoryTreeService::class.java).getCategories(AppSettings.getShopId()),
                )
                val all = CategoryTreeItem(0, getString(app.main.R.string.category_tree_all), tree(categories, null))
                addRows(list, listOf(all), selected, 0)
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
            }
        }
        return list
    }

    /**
     * Each level scans the whole list for children of parentId. For example, [1 (top), 2 (parent
     * 1), 3 (top)] gives 1 with child 2, then 3. A category whose parent is not in the list is
     * never reached, and a null name becomes "".
     */
    private fun tree(categories: List<ShopCategory>, parentId: Int?): List<CategoryTreeItem> =
        categories.filter { it.parentId == parentId }.map { CategoryTreeItem(it.id, it.name.orEmpty(), tree(categories, it.id)) }

    /**
     * Each item is added before its children, padded by depth times INDENT pixels: 96 more at
     * depth 2.
     */
    private fun addRows(list: LinearLayout, items: List<CategoryTreeItem>, selected: Int, depth: Int) {
        items.forEach { item ->
            list.addView(RadioButton(list.context).apply {
                text = item.name
                // Every row whose id matches is checked. The buttons are not in a RadioGroup, so
                // nothing unchecks the others, and a tap closes the sheet anyway.
                isChecked = item.id == selected
                setPadding(paddingLeft + depth * INDENT, paddingTop, paddingRight, paddingBottom)
                setOnClickListener {
                    listener?.invoke(item)
                    dismiss()
                }
            })
            addRows(list, item.children, selected, depth + 1)
        }
    }

    private companion object {
        const val KEY_TITLE = "key.category.tree.title"
        const val KEY_SELECTED_ID = "key.category.tree.selected.id"
        const val INDENT = 48
    }
}
