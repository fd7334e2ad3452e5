package app.cms.modules

import com.torlanix.data.model.cms.model.data.CmsMemberCardData

/** What the page's member card modules show: whether the card is loading, and the card once loaded. */
class MemberCardModuleView {
    var pending = false
        private set
    var card: CmsMemberCardData? = null

    fun setLoading(loading: Boolean) {
        pending = loading
    }
}
