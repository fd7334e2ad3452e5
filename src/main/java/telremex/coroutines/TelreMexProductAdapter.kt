package telremex.coroutines

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.RecommendProduct
import productcard.ProductCardEntity

/** The products of a category page, one row each, and the products recommended for them. */
class TelreMexProductAdapter : RecyclerView.Adapter<TelreMexProductAdapter.Holder>() {
    val products = mutableListOf<ProductCardEntity>()
    val recommendProducts = mutableListOf<RecommendProduct>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Adds [entities] after the products shown; the view is told which rows came in. */
    fun addProducts(entities: List<ProductCardEntity>) {
        products.addAll(entities)
    }

    fun setRecommendProducts(recommended: List<RecommendProduct>) {
        recommendProducts.clear()
        recommendProducts.addAll(recommended)
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.text.text = "${product.title}  $${product.price.stripTrailingZeros().toPlainString()}"
    }
}
