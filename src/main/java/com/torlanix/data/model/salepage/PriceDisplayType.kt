package com.torlanix.data.model.salepage

/** How a product's price shows: the price, or the price paid together with points. */
enum class PriceDisplayType { Price, PointsPay }
