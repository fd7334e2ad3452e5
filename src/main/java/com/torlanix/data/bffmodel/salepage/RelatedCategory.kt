package com.torlanix.data.bffmodel.salepage

/** A shop category related to the product on its page. */
data class RelatedCategory(val id: Int, val name: String)
