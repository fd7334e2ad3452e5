package com.torlanix.product

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import addtocart.AddToCartTrackingType
import api.coroutines.ApiCoroutines
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.product.sku.ProductSKUDialogFragment
import kotlinx.coroutines.launch
import java.text.DecimalFormat

/**
 * The product page of one sale page (argument salePageId, from ProductPageLauncher): its title,
 * price and SKUs; add to cart opens the SKU picker. A page that can't be loaded is told in a dialog
 * whose button closes the page.
 */
class ProductPageActivity : NyBaseActionBarActivity() {
    private val salePageId by lazy { intent.getIntExtra("salePageId", 0) }
    private val shopId = AppConfigHelper.getShopId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_page_activity)
        val toolbar = findViewById<Toolbar>(R.id.product_page_toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(ProductPageNavClickListener(this))
        lifecycleScope.launch { load() }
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
    }
}
