package com.torlanix.category.tagcategory

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cardbinding.ProductCardCleaner
import com.torlanix.productcard.view.ProductCardGridView
import com.torlanix.productcard.view.ProductCardListView
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import product.brand.TagCategoryViewMode
import product.card.ProductCardState
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory
import productcard3.ItemSelectionCallback
import result.ProductRecommendResult
import tagcategory.model.FooterItem
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagCategoryItem
import tagcategory.model.TagItem

/**
 * The rows of the tag category page: its products, recommendations A and B and the footer.
 * The products show as product cards of [viewMode], bound to [owner]'s card view model.
 * A product tap goes to [onItemSelected], a recommended product's to [onRecommendClick] (with
 * true for recommendation A).
 */
class TagCategoryAdapter(
    private val onItemSelected: ItemSelectionCallback,
    private val onRecommendClick: (ProductCardState, RecommendProductTrackingInfo, Boolean) -> Unit,
    private val owner: Fragment,
) : RecyclerView.Adapter<TagCategoryAdapter.RowHolder>() {

    val items = mutableListOf<TagCategoryItem>()
    var recommendAItem: RecommendAItem? = null
    var recommendBWrapper: RecommendBWrapper? = null
    var viewMode = TagCategoryViewMode.GRID

    /** The products' cards by sale page id, where the cards' view model reads them. */
    private val store = ProductCardStore()
    private val cards by lazy { ViewModelProvider(owner, ProductViewModelFactory(owner.requireContext(), store))[ProductCardViewModel::class.java] }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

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

    /** A product's row is a card of the layout shown (one more than its mode's ordinal); the others 0. */
    override fun getItemViewType(position: Int) = if (items[position] is TagItem) viewMode.ordinal + 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        when (viewType) {
            0 -> null
            TagCategoryViewMode.LIST.ordinal + 1 -> ProductCardListView(parent.context).apply { itemViewClickListener = onItemSelected }
            // Large cards are grid cards one a row, without the sale page group.
            else -> ProductCardGridView(parent.context).apply {
                itemViewClickListener = onItemSelected
                shouldShowSalePageGroup = viewType == TagCategoryViewMode.GRID.ordinal + 1
            }
        }?.apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) } ?: LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 16, 24, 16)
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        if (item is TagItem) {
            val state = item.state
            val price = (state.price ?: 0.0).toBigDecimal()
            store.put(state.productId, ProductCardEntity(state.productId, state.name, emptyList(), state.imageUrl, price, price, isSoldOut = state.isSoldOut, isComingSoon = false, isFavButtonVisible = false, isShoppingCartButtonVisible = true))
            cards.loadProductCards()
            val card = holder.itemView as ProductCardCleaner
            card.onViewRecycled()
            card.bind(owner, owner.viewLifecycleOwner, state.productId)
            return
        }
        val layout = holder.itemView as LinearLayout
        layout.removeAllViews()
        when (item) {
            is RecommendAItem -> bindRecommend(layout, item.result, true)
            is RecommendBWrapper -> bindRecommend(layout, item.result, false)
            FooterItem -> layout.addView(text(layout, layout.context.getString(app.resources.R.string.tag_category_footer)))
            else -> Unit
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
