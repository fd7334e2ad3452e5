package com.torlanix.data.model.cms.model.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A CMS module showing the member's card under [title]. */
data class CmsMemberCard(@SerializedName("title") val title: String?)

/** The member's default card: its kind's name, the member's point balance and the card's code. */
data class CmsMemberCardData(val cardName: String?, val points: BigDecimal?, val cardCode: String? = null)

/** The row of a member card module: the card, or while [loading] none yet; null [card] for a guest. */
data class CmsMemberCardItem(val title: String?, val loading: Boolean, val card: CmsMemberCardData?)
