/*
 * Builds, in code, a frame that holds the favourites list, an empty view and a progress bar, and
 * exposes them to TraceSalePageLoader through binding, mAdapter and viewModelUseCase. UseCase is
 * the ProductStore behind ProductCardViewModel: it maps sale page ids to ProductCardData and keeps
 * the member's collection ids. Each adapter row holds a ProductCardListView, which is bound to the
 * card view model by sale page id and released when the row is recycled. The loader starts in
 * onViewCreated, after onCreateView has set binding and the view model.
 */
package com.torlanix.trace

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.R
import app.productcard.model.ProductCardData
import app.trace.data.TraceItem
import app.trace.salepage.TraceSalePageLoader
import app.trace.salepage.TraceSalePageViewHolder
import com.torlanix.productcard.view.ProductCardListView
import product.navigation.ProductPageLauncher
import productcard.ProductCardEntity
import productcard.repo.ProductStore
import productcard.validity.DateValidity
import productcard.validity.DefaultDateValidity
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory

/**
 * The member's favourite (traced) sale pages as product cards. Loaded when the view is made;
 * shows an empty view when there are none or loading failed.
 */
class TraceTelreMexFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: Binding
    val mAdapter = Adapter()
    /**
     * Made with the fragment, so the cards it stores outlive a destroyed view.
     */
    val viewModelUseCase = UseCase()
    /**
     * Null until onCreateView; a provider scoped to the fragment returns the same model when the
     * view is made again.
     */
    var productCardViewModel: ProductCardViewModel? = null

    /** The list's views. */
    class Binding(val root: View, val recyclerView: RecyclerView, val emptyView: EmptyView, val loadingView: View)

    /** Shown when the list is empty. */
    class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
        fun hide() {
            visibility = View.GONE
        }
    }

    /** The cards of the list, keyed by sale page id, and the member's collection badges. */
    class UseCase : ProductStore {
        /**
         * Insertion-ordered, so getKeys gives ids in the order the cards were first put.
         */
        val productCardDataMap = LinkedHashMap<Int, ProductCardData>()
        private val collectionList = ArrayList<Any?>()
        var isDisplayEnabled = true

        /**
         * Replaces rather than merges: only the latest ids given are kept.
         */
        fun updateCollectionList(list: List<String>) {
            collectionList.clear()
            collectionList.addAll(list)
        }

        /**
         * Every index gets a new default validity.
         */
        override fun getFallback(index: Int): DateValidity = DefaultDateValidity()
        /**
         * Converts on each read; an id with no stored card gives null.
         */
        override fun get(index: Int): ProductCardEntity? = productCardDataMap[index]?.toEntity()
        override fun put(index: Int, item: ProductCardEntity) {
            // A later put for the same id overwrites the card but keeps the id's first place in
            // key order.
            productCardDataMap[index] = ProductCardData(
                item.salePageId, item.title, item.multiplePicUrls, item.singlePicUrl, item.suggestPrice, item.price,
                item.priceDisplayType, item.pairsPrice, item.pairsPoint, item.displayTags, item.isSoldOut, item.isComingSoon,
                item.isFavButtonVisible, item.isShoppingCartButtonVisible, item.sellingStartDateTime, item.pricePromotion,
            )
        }
        override fun getItems(): ArrayList<Any?> = collectionList
        override fun getName(): String? = "trace"
        override fun getKeys(): Set<Int?> = productCardDataMap.keys
        /**
         * Counts as loaded once at least one card is stored, so an empty favourites list never
         * does.
         */
        override fun isLoaded(): Boolean = productCardDataMap.isNotEmpty()
    }

    /** One list card a favourite; a tap opens its product page. */
    inner class Adapter : RecyclerView.Adapter<TraceSalePageViewHolder>() {
        /**
         * Rows are drawn from this list in order, one per item.
         */
        var traceItems = ArrayList<TraceItem>()

        override fun getItemCount() = traceItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraceSalePageViewHolder {
            // Each row is a full-width frame whose only child is a card view with the id
            // trace_product_card.
            val row = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(ProductCardListView(parent.context).apply { id = R.id.trace_product_card })
            }
            // A tap opens the product page for the item's sale page id, or 0 when it has none; the
            // second click argument is ignored.
            return TraceSalePageViewHolder(row, { item, _ ->
                ProductPageLauncher.create(item.salePageId ?: 0, false).launch(context, null)
            }, this@TraceTelreMexFragment, viewLifecycleOwner)
        }

        override fun onBindViewHolder(holder: TraceSalePageViewHolder, position: Int) {
            val item = traceItems[position]
            holder.bind(item)
            // Besides the holder's own bind, the card is bound to the fragment and its view
            // lifecycle by sale page id, 0 when that id is null.
            holder.productCardView.bind(this@TraceTelreMexFragment, viewLifecycleOwner, item.salePageId ?: 0)
        }

        /**
         * Releases the card when its row is recycled, so a reused row does not keep the old card's
         * binding.
         */
        override fun onViewRecycled(holder: TraceSalePageViewHolder) = holder.productCardView.release()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Starts GONE and, when shown, fills the whole frame with its text centred.
        val emptyView = EmptyView(context).apply {
            setText(R.string.trace_list_empty)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        val loadingView = ProgressBar(context)
        val root = FrameLayout(context).apply {
            addView(recyclerView)
            addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The progress bar is added last, so it draws above the list and the empty view.
            addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        binding = Binding(root, recyclerView, emptyView, loadingView)
        // The factory is given viewModelUseCase, so the card view model reads and writes the cards
        // that UseCase holds.
        productCardViewModel = ViewModelProvider(this, ProductViewModelFactory(context, viewModelUseCase))[ProductCardViewModel::class.java]
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load runs in the view's lifecycle scope and is cancelled when the view is destroyed.
        TraceSalePageLoader(true, this).launchLoad(viewLifecycleOwner.lifecycleScope)
    }
}
