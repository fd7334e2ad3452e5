/*
 * Builds the brand sale page screen. It inflates a layout, fills its ComposeView with the page
 * content and overlays a bottom navigation bar, and the page draws edge to edge behind the system
 * bars. Two view models share one ProductCardStore, and both are built lazily by factories fed
 * from the navigation arguments, so they first come into being after onCreate has configured that
 * store. onCreate starts the first page load and observes status and dialog events, and onResume
 * reloads the product cards every time the screen comes back.
 */
package com.torlanix.productbrand.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.navigation.navArgs
import androidx.viewbinding.ViewBindings
import brandeffect.BrandSalePageStateEffect
import brandheader.ProductBrandHeaderInfo
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.product.ProductDialogUtils
import com.torlanix.views.NyBottomNavigationView
import fallback.ProductCardFallback
import productbrand.BrandSalePageInsetsListener
import productbrand.BrandSalePageObserver
import productbrand.BrandSalePageRefreshObserver
import productbrand.BrandSalePageViewModel
import productbrand.BrandSalePageViewModelFactory
import productbrand.BrandSalePageWalletClickListener
import productbrandui.BrandSalePageContent
import productcard.repo.ProductCardConfig
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory
import app.ui.LayoutParamsProvider
import routing.RouteManager
import wallet.ui.NavigationHelper
import com.torlanix.R

class BrandTelreMexActivity : NyBaseDrawerActivity(), LayoutParamsProvider {

    /**
     * Resolved lazily from the activity's intent extras on first access, so it must not be read
     * before the activity has its intent.
     */
    private val brandArgs by navArgs<BrandSalePageArg>()
    /**
     * The single store handed to both view-model factories, so the page view model and the
     * product-card view model work on the same card state.
     */
    private val pageState = ProductCardStore()

    private val viewModel: BrandSalePageViewModel by viewModels {
        BrandSalePageViewModelFactory(
            shopCategoryId = brandArgs.shopCategoryId,
            brandHeaderInfo = ProductBrandHeaderInfo.from(brandArgs.style) as? ProductBrandHeaderInfo,
            brandId = brandArgs.brandId,
            store = pageState,
            productCardConfig = ProductCardConfig(this@BrandTelreMexActivity),
        )
    }

    private val filterViewModel: ProductCardViewModel by viewModels {
        ProductViewModelFactory(
            context = this@BrandTelreMexActivity,
            store = pageState,
        )
    }

    /**
     * createLayoutParams returns this same instance on every call, matching the parent in width
     * and height.
     */
    private val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    private val contentHelper = NavigationHelper(this)
    private val lazyHeaderHelper by lazy {
        contentHelper.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val inflater = LayoutInflater.from(
            this@BrandTelreMexActivity
        )
        // Inflated with no parent, so the root's XML layout params only take effect once
        // setContentView attaches it.
        val view = inflater.inflate(
            R.layout.brand_category_list_activity,
            null,
            false
        )
        val composeContainer = R.id.compose_container
        // Fails fast, naming the missing resource, if the layout has no compose_container child.
        val view1 = ViewBindings.findChildViewById<ComposeView>(view, composeContainer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(composeContainer)))
        // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException.
        val layout = view as FrameLayout

        window.statusBarColor = resources.getColor(
            R.color.transparent,
            resources.newTheme()
        )
        // With decor fitting off, content draws under the transparent status bar, and only the
        // listener set on the root receives the insets to pad around.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            layout,
            BrandSalePageInsetsListener(this)
        )

        // Configured before either view model is first touched, which happens in the composition
        // below or at tabState, so both factories see a named store.
        pageState.apply {
            this.name = getString(R.string.fa_brand_sale_page)
            this.fallback = ProductCardFallback()
            this.loaded = ProductCardConfig(this@BrandTelreMexActivity).isSuggestPriceShowPrice
        }

        view1.setContent {
            // Box stacks its children, so the navigation bar is drawn over the page content,
            // pinned to the bottom centre.
            Box {
                BrandSalePageContent(
                    imageUrl = brandArgs.shopCategoryId,
                    viewModel = viewModel,
                    openDrawer = ::handleClickMenuItem,
                    loadMore = {
                        viewModel.loadBrandSalePageWhenFirstClip()
                    },
                    loadProdcutAttr = {
                        filterViewModel.loadProductCards()
                    },
                )
                AndroidView(
                    factory = { context ->
                        NyBottomNavigationView(context, null).apply {
                            setOnWalletPageClickListener(BrandSalePageWalletClickListener(this@BrandTelreMexActivity))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter),
                )
            }
            // Placed outside the Box, so these effects follow the view model's state without
            // adding any visible layout.
            BrandSalePageStateEffect(viewModel.uiState)
            TrackingViewEvent(viewModel.brandInfo)
        }
        setContentView(layout)
        // A brand picked in the filter opens that brand's page.
        viewModel.tabState.callback = { RouteManager.createRoute(BrandSalePageArg(it.first)).navigate(this) }
        // isResume is false only for this first load. Later resumes reload the product cards
        // alone, in onResume.
        viewModel.loadBrandSalePages(isResume = false)
        // Both observers are bound to this activity's lifecycle, so events arrive only while it is
        // at least started and stop on destroy.
        this.viewModel.brandSalePageStatus.observe(
            this,
            Observer(BrandSalePageRefreshObserver(this))
        )
        ProductDialogUtils.dialogEvent.observe(
            this,
            Observer(BrandSalePageObserver(this))
        )
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams {
        return layoutParams
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onCreate, so product cards load on first
        // display and again on each return.
        filterViewModel.loadProductCards()
    }
}
