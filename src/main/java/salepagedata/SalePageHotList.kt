package salepagedata

/** The hot-sale list shown on a sale page. */
class SalePageHotList
