package com.torlanix.data.model.shoppingcart.v4

/** A delivery period a regular (subscription) order can take, e.g. every 2 weeks. */
data class SelectedDeliveryPeriod(val value: String, val displayName: String)

/** How many deliveries a regular order is to make. */
data class SelectedMaxDeliveryCount(val maxDeliverCount: Int)
