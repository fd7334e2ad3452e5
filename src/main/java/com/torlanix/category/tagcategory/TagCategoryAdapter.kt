package com.torlanix.category.tagcategory

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import product.card.ProductCardState
import productcard3.ItemSelectionCallback
import result.ProductRecommendResult
import tagcategory.model.FooterItem
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagCategoryItem
import tagcategory.model.TagItem

/**
 * The rows of the tag category page: its products, recommendations A and B and the footer.
 * A product tap goes to [onItemSelected], a recommended product's to [onRecommendClick] (with
 * true for recommendation A).
 */
class TagCategoryAdapter(
    private val onItemSelected: ItemSelectionCallback,
    private val onRecommendClick: (ProductCardState, RecommendProductTrackingInfo, Boolean) -> Unit,
) : RecyclerView.Adapter<TagCategoryAdapter.RowHolder>() {

    val items = mutableListOf<TagCategoryItem>()
    var recommendAItem: RecommendAItem? = null
    var recommendBWrapper: RecommendBWrapper? = null

    class RowHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    fun setItems(tagItems: List<TagItem>) {
        items.clear()
        items.addAll(tagItems)
        notifyDataSetChanged()
    }

    fun setRecommendA(item: RecommendAItem) {
        recommendAItem = item
        items.addRecommendA(item)
        notifyDataSetChanged()
    }

    /**
     * Updates the product row of [info]'s sale page with it, or takes the row out when
     * [isRemove]. Nothing changes when no row shows that product.
     */
    fun selectItem(info: ProductCardState, isRemove: Boolean) {
        val position = items.indexOfFirst { it is TagItem && it.state.productId == info.productId }
        if (position < 0) return
        if (isRemove) {
            items.removeAt(position)
            notifyItemRemoved(position)
        } else {
            items[position] = TagItem(info)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 16, 24, 16)
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val layout = holder.layout
        layout.removeAllViews()
        layout.setOnClickListener(null)
        when (val item = items[position]) {
            is TagItem -> {
                layout.addView(text(layout, item.state.name))
                item.state.price?.let { layout.addView(text(layout, "$" + it.toBigDecimal().stripTrailingZeros().toPlainString())) }
                layout.setOnClickListener { onItemSelected.onItemSelected(holder.bindingAdapterPosition, item.state) }
            }
            is RecommendAItem -> bindRecommend(layout, item.result, true)
            is RecommendBWrapper -> bindRecommend(layout, item.result, false)
            FooterItem -> layout.addView(text(layout, layout.context.getString(app.resources.R.string.tag_category_footer)))
        }
    }

    private fun bindRecommend(layout: LinearLayout, result: ProductRecommendResult, isRecommendA: Boolean) {
        layout.addView(text(layout, result.title))
        result.products.forEach { product ->
            val state = ProductCardState(product.salePageId, product.title)
            layout.addView(text(layout, product.title).apply {
                setOnClickListener { result.trackingInfo?.let { onRecommendClick(state, it, isRecommendA) } }
            })
        }
    }

    private fun text(layout: LinearLayout, value: String) = TextView(layout.context).apply { text = value }
}
