package app.cms

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cms.modules.CmsActivityItem
import cms.viewholder.CmsColumnsViewHolder
import cms.viewholder.CmsRecommendFooterViewHolder
import cms.viewholder.CmsTimerViewHolder
import cms.viewholder.CmsViewHolder
import cms.viewholder.RecommendProductLoadingViewHolder
import cmsitem.CmsBannerItem
import cmsitem.CmsRecommendFooterItem
import cmsitem.RecommendProductLoadingItem
import com.torlanix.R
import com.torlanix.cms.views.CmsColumnsView
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial

/** The rows of a CMS page, one a module, and what their clicks do. */
class CmsProductEvents(val context: Context) : RecyclerView.Adapter<CmsViewHolder>() {

    private val modules = ArrayList<CmsModuleWrapper<*>>()

    fun setModules(list: List<CmsModuleWrapper<*>>) {
        modules.clear()
        modules.addAll(list)
        notifyDataSetChanged()
    }

    fun updateModuleAt(index: Int, module: CmsModuleWrapper<*>) {
        if (index !in modules.indices) return
        modules[index] = module
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = modules.size

    override fun getItemViewType(position: Int): Int = when (modules[position].data) {
        is CmsBannerItem -> TYPE_COLUMNS
        is CmsActivityItem -> TYPE_TIMER
        is RecommendProductLoadingItem -> TYPE_RECOMMEND_LOADING
        is CmsRecommendFooterItem -> TYPE_RECOMMEND_FOOTER
        else -> throw IllegalArgumentException("no row for ${modules[position].data}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_COLUMNS -> {
                val view = inflater.inflate(R.layout.cms_columns_item, parent, false)
                CmsColumnsViewHolder(view).apply {
                    columnsView = view.findViewById(R.id.cms_columns)!!
                    listener = BannerClickListenerImpl()
                }
            }
            TYPE_TIMER -> CmsTimerViewHolder(inflater.inflate(R.layout.cms_timer_item, parent, false))
            TYPE_RECOMMEND_LOADING -> RecommendProductLoadingViewHolder(inflater.inflate(R.layout.cms_recommend_products_loading_item, parent, false))
            else -> CmsRecommendFooterViewHolder(inflater.inflate(R.layout.cms_recommend_footer_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: CmsViewHolder, position: Int) {
        val data = modules[position].data
        if (holder is CmsColumnsViewHolder) {
            holder.columnsView.setColumnCount((data as CmsBannerItem).banner?.cmsBannerMaterial?.size ?: 0)
        }
        holder.bind(data)
    }

    /** Clicks on a banner module's columns. */
    interface CmsColumnsClickListener

    interface BannerClickListener : CmsColumnsClickListener {
        fun onBannerMaterialClick(material: CmsBannerMaterial?)
    }

    /** Opens the clicked banner's link in the app (its deep links); a banner without one does nothing. */
    inner class BannerClickListenerImpl : BannerClickListener {
        override fun onBannerMaterialClick(material: CmsBannerMaterial?) = onBannerClick(material)

        fun onBannerClick(material: CmsBannerMaterial?) {
            val link = material?.linkUrl?.takeIf { it.isNotBlank() } ?: return
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName))
        }
    }

    private companion object {
        const val TYPE_COLUMNS = 1
        const val TYPE_TIMER = 2
        const val TYPE_RECOMMEND_LOADING = 3
        const val TYPE_RECOMMEND_FOOTER = 4
    }
}
