package productbrand

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.productbrand.ProductBrandViewModel
import com.torlanix.product.ProductDialogUtils
import ordering.ProductBrandHeaderInfo
import productcard.repo.ProductCardConfig
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel

/** The brand page's view model, under the name the brand activity imports. */
typealias BrandSalePageViewModel = ProductBrandViewModel

/**
 * Makes the brand page's view model: the brand, the shop category and order it opens with, and
 * the card store it shares with the page's card view model. The cards' display settings are the
 * shop's ([productCardConfig]); the brand page's own card attributes come from its view model.
 */
class BrandSalePageViewModelFactory(
    private val shopCategoryId: String,
    private val brandHeaderInfo: ProductBrandHeaderInfo?,
    private val brandId: String,
    private val store: ProductCardStore,
    val productCardConfig: ProductCardConfig,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProductBrandViewModel(shopCategoryId, brandHeaderInfo, brandId, store) as T
}

/** Keeps the brand page above the navigation bar; the header draws under the status bar. */
class BrandSalePageInsetsListener(private val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(bars.left, 0, bars.right, bars.bottom)
        return insets
    }
}

/** After the brand's sale pages load, the page's product cards read their states again. */
class BrandSalePageRefreshObserver(private val owner: ViewModelStoreOwner) : (Int) -> Unit {
    override fun invoke(value: Int) {
        ViewModelProvider(owner)[ProductCardViewModel::class.java].loadProductCards()
    }
}

/** Shows a product dialog's message on the brand page, once. */
class BrandSalePageObserver(private val activity: Activity) : (String?) -> Unit {
    override fun invoke(value: String?) {
        if (value.isNullOrEmpty()) return
        ProductDialogUtils.dialogEvent.value = null
        AlertDialog.Builder(activity).setMessage(value).setPositiveButton(android.R.string.ok, null).show()
    }
}

/** The member tab on the brand page: the brand page closes, back to the screen it opened from. */
class BrandSalePageWalletClickListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
