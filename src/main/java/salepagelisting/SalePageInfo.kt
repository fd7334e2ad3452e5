package salepagelisting

/** The listing info of a sale page, as gathered with the other results of the product page's requests. */
class SalePageInfo
