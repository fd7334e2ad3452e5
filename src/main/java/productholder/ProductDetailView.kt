/*
 * Shows the sale page's own row. The holder inflates its layout once and finds its views through
 * Binding. In init it registers the pager's page callback and wires four buttons to callbacks.
 * bind takes a ProductDetailItem and rebuilds the image pager, resets the page label, fills the
 * title and price, then rebuilds the info lines and SKU rows from scratch. Taps read callbacks and
 * onPageSelected when they fire, so these can be set after construction. headerSettings and
 * cardSettings are read only in bind, so they must be set before it. images is shared by bind and
 * the page callback.
 */
package productholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.referee.link.CardImageLoader
import app.ui.click.ItemViewHolder
import com.torlanix.R
import com.torlanix.product.ProductDetailItem
import com.torlanix.product.ProductItem
import priceformat.PriceFormatter
import productheader.ProductHeader

/**
 * The sale page's own row: its pictures in a pager with the page number, its title and price,
 * what the sale page query tells of it (promotions, gifts, instalments, options, shipping) and the
 * controls that open its spec chart, store stock, videos and related categories through [callbacks].
 */
class ProductDetailView(parent: ViewGroup) :
    ItemViewHolder<ProductItem>(LayoutInflater.from(parent.context).inflate(R.layout.product_detail_view, parent, false)) {

    /** What the page does for the row's controls. */
    interface ProductDetailCallbacks {
        /**
         * Gets the url of the picture tapped in ImageAdapter.
         */
        fun onImageClick(url: String)
        fun onSpecChartClick()
        fun onStoreStockClick()
        fun onVideosClick()
        fun onRelatedCategoriesClick()
    }

    /** [isTaxIncluded]: the prices include tax, which the price line tells. */
    data class CardSettings(val isTaxIncluded: Boolean)

    /**
     * Each lookup ends in !!, so a layout lacking any of these ids throws when the holder is
     * built.
     */
    class Binding(view: View) {
        val viewPager: ViewPager2 = view.findViewById(R.id.product_detail_pager)!!
        val pageIndex: TextView = view.findViewById(R.id.product_detail_page_index)!!
        val title: TextView = view.findViewById(R.id.product_page_title)!!
        val price: TextView = view.findViewById(R.id.product_page_price)!!
        val info: LinearLayout = view.findViewById(R.id.product_detail_info)!!
        val skuList: LinearLayout = view.findViewById(R.id.product_page_sku_list)!!
    }

    /**
     * Built in the constructor, so the views are looked up once per holder, not on each bind.
     */
    val binding = Binding(itemView)
    val context: Context get() = itemView.context
    var headerSettings: ProductHeader.Settings? = null
    var cardSettings: CardSettings? = null
    var callbacks: ProductDetailCallbacks? = null
    /**
     * Given the pager position, counted from 0, each time the label is set, including the reset
     * that bind does.
     */
    var onPageSelected: ((Int) -> Unit)? = null
    /**
     * The urls now bound; the page callback reads their count, so bind sets this before it calls
     * the callback.
     */
    private var images: List<String> = emptyList()

    /**
     * Passes position + 1 and the picture count to the label string; position 0 of 3 pictures
     * gives 1 and 3, and no pictures gives 1 and 0.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.pageIndex.text = context.getString(R.string.product_detail_page_index, position + 1, images.size)
            onPageSelected?.invoke(position)
        }
    }

    /**
     * The lambdas read callbacks only at tap time, so taps while callbacks is null do nothing.
     */
    init {
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        mapOf(
            R.id.product_detail_spec_chart to { callbacks?.onSpecChartClick() },
            R.id.product_detail_store_stock to { callbacks?.onStoreStockClick() },
            R.id.product_detail_videos to { callbacks?.onVideosClick() },
            R.id.product_detail_related_categories to { callbacks?.onRelatedCategoriesClick() },
        ).forEach { (id, action) -> itemView.findViewById<Button>(id)!!.setOnClickListener { action() } }
    }

    override fun bind(item: ProductItem?) {
        // Items of any other type leave the row as it was.
        val detail = item as? ProductDetailItem ?: return
        val page = detail.page
        // Null picture entries are dropped before their urls are taken.
        images = page.imageList.orEmpty().filterNotNull().map { it.picUrl }
        binding.viewPager.adapter = ImageAdapter(images)
        // Called by hand so the label and onPageSelected match the new images list right away,
        // without waiting for a page change.
        pageChangeCallback.onPageSelected(binding.viewPager.currentItem)
        binding.title.text = page.title
        // Hidden only when headerSettings says so; null settings show the price.
        binding.price.visibility = if (headerSettings?.isPriceHidden == true) View.GONE else View.VISIBLE
        // A space and the tax text follow the formatted price only when isTaxIncluded is true;
        // null cardSettings add nothing. The text is set even when the price is hidden.
        binding.price.text = PriceFormatter.format(page.price.toBigDecimal()) +
            if (cardSettings?.isTaxIncluded == true) " " + context.getString(R.string.product_detail_tax_included) else ""
        // When extra or mainInfo is null, the lists drawn from it are empty.
        val main = detail.extra?.mainInfo
        // The lines come in this order: promotions, promotion prices, gifts, pay-type instalments,
        // bank instalments, options, shipping. Null lists are empty and null entries are dropped.
        // Pay types with no instalments are skipped, and that filter guards the !!. Instalments 3,
        // 6 and 12 read "3/6/12".
        val lines = main?.promotion.orEmpty().filterNotNull().map { context.getString(R.string.product_detail_promotion, it.title) } +
            main?.promotionSkuPrice.orEmpty().filterNotNull().map { context.getString(R.string.product_detail_promotion_price, PriceFormatter.format(it.price.toBigDecimal())) } +
            page.salePageGiftList.orEmpty().filterNotNull().map { context.getString(R.string.product_detail_gift, it.title) } +
            page.payProfileTypeList.orEmpty().filterNotNull().filter { !it.installments.isNullOrEmpty() }
                .map { context.getString(R.string.product_detail_installments, it.payType, it.installments!!.joinToString("/")) } +
            main?.installmentList.orEmpty().filterNotNull()
                .map { context.getString(R.string.product_detail_installments, it.bank, it.installments.orEmpty().filterNotNull().joinToString("/")) } +
            page.skuPropertySetList.orEmpty().filterNotNull().map { context.getString(R.string.product_detail_option, it.name) } +
            page.shippingTypeList.orEmpty().filterNotNull().map { context.getString(R.string.product_detail_shipping, it.shippingType, PriceFormatter.format(it.fee.toBigDecimal())) }
        // Cleared first because the holder is reused; otherwise the previous page's lines would
        // stay.
        binding.info.removeAllViews()
        lines.forEach { binding.info.addView(TextView(context).apply { text = it }) }
        binding.skuList.removeAllViews()
        // Adds one row per SKU of each major. The name is the SKU's property values joined by
        // spaces, such as "Red L". A SKU with no properties takes the major's title.
        page.majorList.orEmpty().filterNotNull().forEach { major ->
            major.skuList.orEmpty().filterNotNull().forEach { sku ->
                val name = sku.propertyList.orEmpty().filterNotNull().joinToString(" ") { it.value }.ifEmpty { major.title }
                binding.skuList.addView(TextView(context).apply { text = context.getString(R.string.product_page_sku, name, sku.stock) })
            }
        }
    }

    /** The page's pictures; a tap on one opens it large. */
    private inner class ImageAdapter(private val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = urls.size

        /**
         * Each page is an ImageView that fills the pager and is cropped to fill it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            },
        ) {}

        /**
         * The tap reports the url at the position this view was bound for.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            CardImageLoader.from(view.context).load(view, urls[position])
            view.setOnClickListener { callbacks?.onImageClick(urls[position]) }
        }
    }
}
