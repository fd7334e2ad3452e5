/*
 * Loads one work through a GraphQL query in the view's lifecycle scope, then fills three linear
 * layouts of the inflated layout: text contents, product cards and links to the board's works. The
 * loading LiveData is set to true before the request and to false after it, and is observed by
 * FragmentChangeObserver, which holds this fragment. open builds a route carrying the work id
 * under "id", and onViewCreated reads that same argument back.
 */
package com.torlanix.staffboarddetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import addtocart.AddToCartMode
import api.coroutines.ApiCoroutines
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.graphql.api.ixrorix.Android_getIxroRixDetailQuery
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.product.attempt
import ixrorix.view.IxroRixProductCardView
import kotlinx.coroutines.launch
import product.adapter.FragmentChangeObserver
import productcard.ProductCardEntity
import productcard.ShoppingCartToast
import java.math.BigDecimal

/**
 * One staff-board work (route IxroRixDetailFragment, argument "id": the work's id): its title and
 * contents, the products it features as cards that go into the cart, and the other works of its
 * board, each opening in turn. The progress bar shows while it loads.
 */
class IxroRixDetailFragment : RetrofitActionBarFragment() {
    lateinit var progressBar: ProgressBar
    /**
     * Set only by onViewCreated's coroutine: true before the query, false once it ends.
     */
    private val loading = MutableLiveData<Boolean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ixrorix_detail_fragment, container, false).also { progressBar = it.findViewById(R.id.ixrorix_detail_progress)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so the observer stops when the view is destroyed.
        loading.observe(viewLifecycleOwner, FragmentChangeObserver(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            loading.value = true
            // A missing "id" argument becomes an empty work id; requireArguments still throws when
            // the fragment has no arguments at all.
            val query = Android_getIxroRixDetailQuery(AppConfigHelper.getShopId(), workId = requireArguments().getString("id").orEmpty(), isLoadBoardModule = true)
            // A null from attempt, null data or a null workDetail all end as a null work.
            val work = attempt { ApiCoroutines.execute(query) }?.data?.workDetail
            // Loading is switched off before anything is drawn, whether or not a work came back.
            loading.value = false
            // With no work, the title shows the data-error text and none of the lists is filled.
            view.findViewById<TextView>(R.id.ixrorix_detail_title)!!.text = work?.title ?: getString(R.string.data_error)
            work?.let { show(view, it) }
        }
    }

    private fun show(view: View, work: Android_getIxroRixDetailQuery.WorkDetail) {
        val context = requireContext()
        val contents = view.findViewById<LinearLayout>(R.id.ixrorix_detail_contents)!!
        // Null entries are skipped, and a null list adds no views; the same holds for products and
        // boards below.
        work.contents.orEmpty().filterNotNull().forEach { contents.addView(TextView(context).apply { text = it.text }) }
        val products = view.findViewById<LinearLayout>(R.id.ixrorix_detail_products)!!
        work.products.orEmpty().filterNotNull().forEach { product ->
            products.addView(IxroRixProductCardView(context, AddToCartMode.ProductCard).apply {
                // Whatever the product is, the card has no pictures and a zero suggested price,
                // and it is never sold out or coming soon; a price of 19.9 becomes the BigDecimal
                // 19.9.
                data = ProductCardEntity(
                    salePageId = product.salePageId, title = product.title, multiplePicUrls = emptyList(), singlePicUrl = "",
                    price = BigDecimal.valueOf(product.price), suggestPrice = BigDecimal.ZERO, isSoldOut = false, isComingSoon = false,
                    isFavButtonVisible = true, isShoppingCartButtonVisible = true,
                )
                // Each card gets its own observer tied to the view's lifecycle, so every
                // add-to-cart result shows a toast until the view goes.
                vm.addToCartResultEvent.observe(viewLifecycleOwner) { result ->
                    val message = when (result) {
                        ShoppingCartToast.Added -> getString(R.string.add_cart_success)
                        is ShoppingCartToast.AddedWithMessage -> result.message
                        is ShoppingCartToast.Error -> result.message
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
        }
        val works = view.findViewById<LinearLayout>(R.id.ixrorix_detail_works)!!
        // The works of every board are joined into one list in board order; nothing here leaves
        // out the work being shown.
        work.boards.orEmpty().filterNotNull().flatMap { it.works.orEmpty().filterNotNull() }.forEach { other ->
            works.addView(TextView(context).apply {
                text = other.title
                // Padding is given in pixels, not dp.
                setPadding(0, 16, 0, 16)
                // Each tap routes with that work's id through open.
                setOnClickListener { open(context, other.workId) }
            })
        }
    }

    companion object {
        /** Opens the work [workId]. */
        fun open(context: Context, workId: String) =
            TorlanixRouter.route(ROUTE).apply { addInit { args.putString("id", workId) } }.navigate(context)

        const val ROUTE = "com.torlanix.base.router.args.IxroRixDetailFragment"
    }
}
