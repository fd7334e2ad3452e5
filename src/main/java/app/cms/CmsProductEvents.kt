/*
 * Adapts a CMS page's module rows for a RecyclerView. Each row's data class picks a view type, and
 * the matching holder is built with inner click listeners for banners and products. setModules
 * replaces all rows and updateModuleAt replaces one. A long press on a CmsItem row that has a
 * product card opens a dialog that either launches the product page or removes every row of that
 * product. Attach and detach events are passed to holders that implement CmsProductLifecycle.
 */
package app.cms

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cmsmodel.CmsItem
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import advertising.AnalyticsHolder
import app.cms.modules.CmsActivityItem
import app.cms.modules.ProductBItem
import app.route.destinations.RouteBuilders
import cms.viewholder.CmsColumnsViewHolder
import cms.viewholder.CmsRecommendFooterViewHolder
import cms.viewholder.CmsTimerViewHolder
import cms.viewholder.CmsProductLifecycle
import cms.viewholder.CmsViewHolder
import cms.viewholder.ProductCardViewHolder
import cms.viewholder.RecommendProductLoadingViewHolder
import cmsitem.CmsBannerItem
import cmsitem.CmsRecommendFooterItem
import cmsitem.RecommendProductLoadingItem
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.cms.views.CmsColumnsView
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import com.torlanix.nineyirouter.TorlanixRouter
import product.navigation.ProductPageLauncher
import productcard.ProductCardContainer
import productcard.ProductCardEntity
import routetype.RouteType

/**
 * The rows of a CMS page, one a module, and what their clicks do. Product cards bind to the card
 * view model of [viewModelStoreOwner] while their rows are attached.
 */
class CmsProductEvents(
    val context: Context,
    private val viewModelStoreOwner: ViewModelStoreOwner? = null,
    private val lifecycleOwner: LifecycleOwner? = null,
) : RecyclerView.Adapter<CmsViewHolder>() {

    /**
     * The only store of rows; every position passed to a notify call indexes into it, so each
     * change must be paired with the matching notify call.
     */
    private val modules = ArrayList<CmsModuleWrapper<*>>()

    /** Loads the page again; set by the page that shows these rows. */
    @JvmField
    var refreshListener: app.ui.OnScrollListener.Refreshable? = null

    /**
     * The rows are copied into this list, so later changes to the caller's list do not reach the
     * adapter; a full refresh is sent because the count and kinds of rows may all change.
     */
    fun setModules(list: List<CmsModuleWrapper<*>>) {
        modules.clear()
        modules.addAll(list)
        notifyDataSetChanged()
    }

    fun updateModuleAt(index: Int, module: CmsModuleWrapper<*>) {
        // An index outside the current rows is ignored, for example one that was valid before
        // onProductDialogConfirmed removed rows.
        if (index !in modules.indices) return
        modules[index] = module
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = modules.size

    /**
     * Any data class not listed here throws, so a new row kind needs a branch here and a holder in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (modules[position].data) {
        is CmsBannerItem -> TYPE_COLUMNS
        is CmsActivityItem -> TYPE_TIMER
        is RecommendProductLoadingItem -> TYPE_RECOMMEND_LOADING
        is CmsRecommendFooterItem -> TYPE_RECOMMEND_FOOTER
        is ProductBItem -> TYPE_PRODUCT_B
        is cmsitem.CmsProductAItem -> TYPE_PRODUCT_A
        is cmsitem.CmsProductCItem -> TYPE_PRODUCT_C
        is app.cms.modules.CmsLiveBuyItem -> TYPE_LIVE_BUY
        is com.torlanix.data.model.cms.model.data.CmsCateringReservationOrders -> TYPE_CATERING_RESERVATION_ORDERS
        is com.torlanix.data.model.cms.model.data.CmsMemberCardItem -> TYPE_MEMBER_CARD
        else -> throw IllegalArgumentException("no row for ${modules[position].data}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not matched below, which here can only be TYPE_RECOMMEND_FOOTER, gets the
        // footer holder.
        return when (viewType) {
            TYPE_COLUMNS -> {
                val view = inflater.inflate(R.layout.cms_columns_item, parent, false)
                CmsColumnsViewHolder(view).apply {
                    // The columns view must exist in the inflated layout; each holder gets its own
                    // banner listener.
                    columnsView = view.findViewById(R.id.cms_columns)!!
                    listener = BannerClickListenerImpl()
                }
            }
            TYPE_TIMER -> CmsTimerViewHolder(inflater.inflate(R.layout.cms_timer_item, parent, false))
            TYPE_LIVE_BUY -> cms.viewholder.CmsLiveBuyViewHolder(livebuy.CmsVideoView(parent.context))
            // The three product card kinds each get a new card container and click listener; the
            // two owners may be null when the adapter was made without them.
            TYPE_PRODUCT_B -> ProductCardViewHolder(ProductCardContainer(parent.context), CmsProductClickListenerImpl(), viewModelStoreOwner, lifecycleOwner)
            TYPE_PRODUCT_A -> cms.viewholder.CmsProductAViewHolder(ProductCardContainer(parent.context), CmsProductClickListenerImpl(), viewModelStoreOwner, lifecycleOwner)
            TYPE_PRODUCT_C -> cms.viewholder.CmsProductCViewHolder(ProductCardContainer(parent.context), CmsProductClickListenerImpl(), viewModelStoreOwner, lifecycleOwner)
            TYPE_CATERING_RESERVATION_ORDERS -> cms.viewholder.CmsCateringReservationOrdersViewHolder(inflater.inflate(R.layout.cms_catering_orders_item, parent, false))
            TYPE_MEMBER_CARD -> cms.viewholder.CmsMemberCardViewHolder(inflater.inflate(R.layout.cms_member_card_item, parent, false))
            TYPE_RECOMMEND_LOADING -> RecommendProductLoadingViewHolder(inflater.inflate(R.layout.cms_recommend_products_loading_item, parent, false))
            else -> CmsRecommendFooterViewHolder(inflater.inflate(R.layout.cms_recommend_footer_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: CmsViewHolder, position: Int) {
        val data = modules[position].data
        if (holder is CmsColumnsViewHolder) {
            // The column count is the banner's number of materials, or 0 when there is no banner
            // or material list; it is set before bind. The cast holds because only CmsBannerItem
            // maps to the columns type.
            holder.columnsView.setColumnCount((data as CmsBannerItem).banner?.cmsBannerMaterial?.size ?: 0)
        }
        holder.bind(data)
        // Only rows whose data is a CmsItem get a long-press listener; returning true consumes the
        // press.
        if (data is CmsItem) holder.itemView.setOnLongClickListener { showProductDialog(data); true }
    }

    /** A long press on a product row: open its product, or hide the product from this page. */
    fun showProductDialog(item: CmsItem) {
        // An item without a product card shows no dialog.
        val product = item.productCard ?: return
        AlertDialog.Builder(context).setTitle(product.title)
            .setPositiveButton(R.string.cms_product_open, ItemClickListener(this, item))
            .setNegativeButton(R.string.cms_product_hide, ItemDeleteClickListener(this, product))
            .show()
    }

    fun onItemDialogConfirmed(item: CmsItem) {
        item.productCard?.let { ProductPageLauncher.create(it.salePageId, false).launch(context, null) }
    }

    /** The rows of [product] leave the page until it loads again. */
    fun onProductDialogConfirmed(product: ProductCardEntity) {
        // Indexes are walked from the end, so each removal leaves the lower indexes still to be
        // removed valid; matches at 2 and 5 remove 5, then 2. Rows whose data is not a CmsItem
        // never match.
        modules.indices.reversed().filter { (modules[it].data as? CmsItem)?.productCard?.salePageId == product.salePageId }.forEach {
            modules.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    /**
     * Only holders that implement CmsProductLifecycle react; the RecyclerView sends attach and
     * detach as rows enter and leave the window.
     */
    override fun onViewAttachedToWindow(holder: CmsViewHolder) {
        (holder as? CmsProductLifecycle)?.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: CmsViewHolder) {
        (holder as? CmsProductLifecycle)?.onDetach()
    }

    /** Clicks on a product module's cards. */
    interface ProductClickHandler {
        fun onProductClick(product: ProductCardEntity, moduleName: String, trackingInfo: RecommendProductTrackingInfo?)
    }

    /** Opens the clicked product's page (a recommended one's click is tracked with its list); [owner] is the page's rows. */
    inner class CmsProductClickListenerImpl : ProductClickHandler {
        /**
         * Both properties return the enclosing adapter.
         */
        val owner: CmsProductEvents get() = this@CmsProductEvents
        val cmsProductEvents: CmsProductEvents get() = this@CmsProductEvents

        override fun onProductClick(product: ProductCardEntity, moduleName: String, trackingInfo: RecommendProductTrackingInfo?) {
            // Only a product with tracking info, a recommended one, is tracked, with its list's
            // source type, the product id, the module name and the list title.
            trackingInfo?.let { AnalyticsHolder.getInstance().trackEvent(it.sourceType, product.salePageId.toString(), moduleName, it.title, null, null) }
            ProductPageLauncher.create(product.salePageId, false).launch(context, null)
        }
    }

    /** Clicks on a banner module's columns. */
    interface CmsColumnsClickListener

    interface BannerClickListener : CmsColumnsClickListener {
        fun onBannerMaterialClick(material: CmsBannerMaterial?)
    }

    /**
     * Opens the clicked banner's link: one of the app's schemes in the app (its deep links); a web
     * address whose path names a shop page (`/<target type>/<value>`, as the app's links do) through
     * the router, any other as a web page. A banner without a link does nothing.
     */
    inner class BannerClickListenerImpl : BannerClickListener {
        override fun onBannerMaterialClick(material: CmsBannerMaterial?) = onBannerClick(material)

        fun onBannerClick(material: CmsBannerMaterial?) {
            // A null material, a null link or a blank link ends the click here.
            val link = material?.linkUrl?.takeIf { it.isNotBlank() } ?: return
            val uri = Uri.parse(link)
            // A link that is not http or https goes out as a VIEW intent limited to this app's
            // package, so only this app can open it.
            if (uri.scheme != "http" && uri.scheme != "https") {
                return context.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName))
            }
            val page = TorlanixRouter.route("com.torlanix.base.router.args.${uri.pathSegments.firstOrNull()}")
            val args = TorlanixRouter.instance.linkArgs(page.path, uri.pathSegments.getOrNull(1), AppConfigHelper.getShopId())
            // When the route is unknown or no arguments could be built, the link opens as an
            // external page.
            if (page.type != RouteType.UNKNOWN && args != null) page.withArgs(args).navigate(context)
            else RouteBuilders.externalDestinationRoute(link, action = Intent.ACTION_VIEW).navigate(context)
        }
    }

    companion object {
        /** A product card of a CMS page was clicked: the click is tracked with the product's id and title. */
        @JvmStatic
        fun sendClickEvent(owner: CmsProductEvents, product: ProductCardEntity?) {
            product ?: return
            // The event is filed under the home screen's label with the name select_item.
            AnalyticsHolder.getInstance().trackEvent(owner.context.getString(R.string.fa_home), "select_item", product.salePageId.toString(), product.title, null, null)
        }

        /**
         * These view type ids only need to differ from each other inside this adapter; they are
         * not CmsRepoV2's module type numbers, for example live buy is 6 here and 4 there.
         */
        private const val TYPE_COLUMNS = 1
        private const val TYPE_TIMER = 2
        private const val TYPE_RECOMMEND_LOADING = 3
        private const val TYPE_RECOMMEND_FOOTER = 4
        private const val TYPE_PRODUCT_B = 5
        private const val TYPE_LIVE_BUY = 6
        private const val TYPE_CATERING_RESERVATION_ORDERS = 7
        private const val TYPE_MEMBER_CARD = 8
        private const val TYPE_PRODUCT_A = 9
        private const val TYPE_PRODUCT_C = 10
    }
}
