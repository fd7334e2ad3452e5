package com.torlanix.data.model.salepage

/** The smart tags of a sale page, one of the results a product page's requests gather (OnSalePageRequestFinished). */
class SalePageSmartTagData
