/*
 * Forwards a click on a banner image to its column holder's listener by casting the holder to
 * CmsColumnsViewHolder and the listener to BannerClickListener, passing the material, which may be
 * null.
 */
package cms.viewholder

import android.view.View
import app.cms.CmsProductEvents
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial

internal class CmsBannerMaterialClickListener(
    private val viewHolder: CmsViewHolder,
    private val bannerMaterial: CmsBannerMaterial?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        (viewHolder as CmsColumnsViewHolder).also {
            (it.listener as CmsProductEvents.BannerClickListener).onBannerMaterialClick(bannerMaterial)
        }
    }
}
