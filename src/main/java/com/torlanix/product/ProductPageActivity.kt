package com.torlanix.product

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cart.ShoppingCartNavigator
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import com.torlanix.product.firstscreen.ProductFirstScreenFragment

/**
 * The product page of one sale page (argument salePageId, from ProductPageLauncher,
 * or id from a link): its toolbar
 * over its first screen, which shows the page. [viewModel] holds what the page loads besides the
 * sale page (its recommendations).
 */
class ProductPageActivity : NyBaseActionBarActivity() {
    val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductPageViewModel(ProductPageRepo(this@ProductPageActivity)) as T
        })[ProductPageViewModel::class.java]
    }

    /** From ProductPageLauncher, or a link's page id ("id"). */
    private val salePageId get() = intent.getIntExtra("salePageId", intent.getStringExtra("id")?.toIntOrNull() ?: 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_page_activity)
        val toolbar = findViewById<Toolbar>(R.id.product_page_toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(ProductPageNavClickListener(this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_page_content, ProductFirstScreenFragment.newInstance(salePageId))
                .commit()
        }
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
}
