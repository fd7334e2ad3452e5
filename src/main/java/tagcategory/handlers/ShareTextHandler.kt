/*
 * Shows a share message once share text arrives, pairing it with the tag name that
 * ShareActionListener stored on the fragment; a null text shows nothing.
 */
package tagcategory.handlers

import app.deeplink.ShareMessage
import com.torlanix.category.tagcategory.TagCategoryFragment

class ShareTextHandler(private val fragment: TagCategoryFragment) : (String?) -> Unit {
    override fun invoke(shareText: String?) {
        if (shareText != null) {
            ShareMessage.Builder().apply {
                this.text = shareText
                this.tagNames = fragment.shareable.tagName
            }.build()
                .show(fragment.activity)
        }
    }
}
