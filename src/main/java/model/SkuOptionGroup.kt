package model

import data.SkuOption

/** The options of one SKU property, in display order. */
data class SkuOptionGroup(val options: List<SkuOption>)
