package com.torlanix.product.data

/** The preview of a sale page's reviews, as gathered with the other results of the product page's requests. */
class SalePageReviewPreview
