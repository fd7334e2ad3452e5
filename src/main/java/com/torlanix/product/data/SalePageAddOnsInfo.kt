package com.torlanix.product.data

/** A sale page's add-ons, as gathered with the other results of the product page's requests. */
class SalePageAddOnsInfo
