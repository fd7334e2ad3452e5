package salepagedata

/** A sale page's additional info, as gathered with the other results of the product page's requests. */
class SalePageAdditionalInfo
