package salepagelisting

/** A brand related to a sale page. */
class SalePageRelatedBrand
