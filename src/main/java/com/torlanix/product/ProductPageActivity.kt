package com.torlanix.product

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cart.ShoppingCartNavigator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import addtocart.AddToCartTrackingType
import androidx.compose.ui.platform.ComposeView
import brabedor.AddOnsLayout
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.graphql.api.salePage.Android_salePage_extraQuery
import com.torlanix.product.data.AddOnsProduct
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory
import java.math.BigDecimal
import api.coroutines.ApiCoroutines
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.product.sku.ProductSKUDialogFragment
import kotlinx.coroutines.launch
import product.navigation.ProductPageLauncher
import java.text.DecimalFormat

/**
 * The product page of one sale page (argument salePageId, from ProductPageLauncher): its title,
 * price and SKUs; add to cart opens the SKU picker. A page that can't be loaded is told in a dialog
 * whose button closes the page. Below them, the page's add-ons as cards, then the products recommended with this one (B, then A),
 * each opening its own page.
 */
class ProductPageActivity : NyBaseActionBarActivity() {
    private val salePageId by lazy { intent.getIntExtra("salePageId", 0) }
    private val shopId = AppConfigHelper.getShopId()
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductPageViewModel(ProductPageRepo(this@ProductPageActivity)) as T
        })[ProductPageViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_page_activity)
        val toolbar = findViewById<Toolbar>(R.id.product_page_toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(ProductPageNavClickListener(this))
        lifecycleScope.launch { load() }
    }

    /** The cart action: the cart page. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.product_page_cart, Menu.NONE, R.string.cart_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.product_page_cart) return super.onOptionsItemSelected(item)
        ShoppingCartNavigator.open(this)
        return true
    }

    fun onNavigationClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    private suspend fun load() {
        val query = Android_salePageQuery(shopId, salePageId.toString(), SalePageSourceType.ANDROIDAPP)
        val page = ApiCoroutines.execute(query)?.data?.salePage
        if (page == null) {
            AlertDialog.Builder(this)
                .setMessage(R.string.data_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, ProductPageCloseClickListener(this))
                .show()
            return
        }
        supportActionBar?.title = page.title
        findViewById<TextView>(R.id.product_page_title)?.text = page.title
        findViewById<TextView>(R.id.product_page_price)?.text = "$" + DecimalFormat("#,##0.##").format(page.price)
        val skuList = findViewById<LinearLayout>(R.id.product_page_sku_list)!!
        val skus = page.majorList.orEmpty().filterNotNull().flatMap { major ->
            major.skuList.orEmpty().filterNotNull().map { sku ->
                val name = sku.propertyList.orEmpty().filterNotNull().joinToString(" ") { it.value }.ifEmpty { major.title }
                skuList.addView(TextView(this).apply { text = getString(R.string.product_page_sku, name, sku.stock) })
                sku
            }
        }
        findViewById<Button>(R.id.product_page_add_to_cart)?.apply {
            isEnabled = skus.any { it.stock > 0 }
            setOnClickListener {
                ProductSKUDialogFragment.newInstance(page.salePageId, null, shopId, null, AddToCartTrackingType.SkuDialog, 1)
                    .show(supportFragmentManager, "sku")
            }
        }
        viewModel.recommendBLiveData.value.observe(this) { showRecommendations() }
        viewModel.recommendALiveData.value.observe(this) { showRecommendations() }
        // Add-ons or recommendations that can't be loaded leave the page without them.
        runCatching { showAddOns(page.salePageId) }
        runCatching { viewModel.loadRecommendations(RecommendRequest(page.salePageId, null)) }
    }

    /** The add-on cards of this page, bound to its card view model; none without add-ons. */
    private suspend fun showAddOns(salePageId: Int) {
        val addOns = ApiCoroutines.execute(Android_salePage_extraQuery(shopId, salePageId.toString()))?.data
            ?.salePageExtra?.salePageListing?.addOnsProduct.orEmpty().filterNotNull()
        if (addOns.isEmpty()) return
        val cards = addOns.map {
            ProductCardEntity.Factory.fromAddOnsProduct(AddOnsProduct(it.salePageId, it.title, "", BigDecimal.valueOf(it.price), BigDecimal.ZERO, false, SoldOutActionType.OUT_OF_STOCK))
        }
        val store = ProductCardStore().apply { cards.forEach { put(it.salePageId, it) } }
        ViewModelProvider(this, ProductViewModelFactory(this, store))[ProductCardViewModel::class.java].loadProductCards()
        findViewById<ComposeView>(R.id.product_page_add_ons)!!.setContent {
            AddOnsLayout(shopId, cards.size, cards, this@ProductPageActivity)
        }
    }

    private fun showRecommendations() {
        val products = viewModel.repo.productListState.items
        findViewById<View>(R.id.product_page_recommend_title)?.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        val list = findViewById<LinearLayout>(R.id.product_page_recommend_list)!!
        list.removeAllViews()
        products.forEach { product ->
            list.addView(TextView(this).apply {
                text = product.title
                setOnClickListener { ProductPageLauncher.create(product.salePageId, false).launch(this@ProductPageActivity, null) }
            })
        }
    }
}
