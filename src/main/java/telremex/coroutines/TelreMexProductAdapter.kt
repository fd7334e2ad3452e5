package telremex.coroutines

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.RecommendProduct
import app.productbrand.ui.ProductCardClickListener
import com.torlanix.productcard.view.ProductCardListView
import product.navigation.ProductPageLauncher
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory

/**
 * The products of a category page (or a search), as list product cards bound to [owner]'s card
 * view model, each opening its product page; and the products recommended for them.
 */
class TelreMexProductAdapter(private val owner: Fragment) : RecyclerView.Adapter<TelreMexProductAdapter.Holder>() {
    val products = mutableListOf<ProductCardEntity>()
    val recommendProducts = mutableListOf<RecommendProduct>()

    /** The cards loaded, by sale page id, where the cards' view model reads them. */
    private val store = ProductCardStore()
    private val cards by lazy { ViewModelProvider(owner, ProductViewModelFactory(owner.requireContext(), store))[ProductCardViewModel::class.java] }

    class Holder(val card: ProductCardListView) : RecyclerView.ViewHolder(card)

    /** Adds [entities] after the products shown; the view is told which rows came in. */
    fun addProducts(entities: List<ProductCardEntity>) {
        products.addAll(entities)
        entities.forEach { store.put(it.salePageId, it) }
        cards.loadProductCards()
    }

    fun setRecommendProducts(recommended: List<RecommendProduct>) {
        recommendProducts.clear()
        recommendProducts.addAll(recommended)
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ProductCardListView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemViewClickListener = ProductCardClickListener(parent.context)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.card.onViewRecycled()
        holder.card.bind(owner, owner.viewLifecycleOwner, products[position].salePageId)
    }

    companion object {
        /** Shows [title] over [products] in [layout], a row each that opens its product page; hidden without products. */
        fun showRecommend(layout: LinearLayout, title: String, products: List<RecommendProduct>) {
            layout.removeAllViews()
            layout.visibility = if (products.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            layout.addView(TextView(layout.context).apply { text = title })
            products.forEach { product ->
                layout.addView(TextView(layout.context).apply {
                    text = product.title
                    setPadding(24, 8, 24, 8)
                    setOnClickListener { ProductPageLauncher.create(product.salePageId, false).launch(context, null) }
                })
            }
        }
    }
}
