package com.torlanix.data.model.salepage

/** A regular-order (subscription) sale page's settings: the delivery intervals offered, in days. */
data class SalePageRegularOrder(val intervalDays: List<Int>)
