/*
 * Builds a shareable link from the fragment's tags, stores it on the fragment, and asks the view
 * model for share text using that link plus UTM values; ShareTextHandler later reads the stored
 * tag name.
 */
package tagcategory.handlers

import app.deeplink.ShareLinks
import app.dynamiclink.DynamicLinkParameters
import app.dynamiclink.UtmParameters
import app.resources.R
import com.torlanix.category.tagcategory.TagCategoryFragment
import common.share.ShareCallback

class ShareActionListener(private val fragment: TagCategoryFragment) : ShareCallback {

    override fun onShare() {
        // Names are joined with no separator and ids with commas, so tags "a" and "b" give tagName
        // "ab" and tagIds "a,b".
        val tagName = fragment.tags.joinToString("")
        val tagIds = fragment.tags.joinToString(",")
        fragment.shareable = ShareLinks.ShareableLink().apply {
            this.tagName = tagName
            this.tagIds = tagIds
        }

        val dynamicLinkParameters = DynamicLinkParameters(
            fragment.shareable.createLink(),
            UtmParameters(
                fragment.getString(R.string.fa_utm_app_sharing),
                fragment.getString(R.string.fa_utm_cpc),
                fragment.getString(R.string.fa_tag_category)
            )
        )
        fragment.viewModel.getShareText(dynamicLinkParameters)
    }

}
